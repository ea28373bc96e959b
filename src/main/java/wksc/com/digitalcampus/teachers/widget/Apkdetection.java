/*
 * Asks the server for the latest app release and compares its version code with the installed one,
 * showing a non-cancelable SystemUpdateDialogFragment when the server's is higher. All three
 * methods send the same Retrofit request and look only at the first entry of the returned list.
 * detection shows a progress dialog and toasts for both the up-to-date and the failed cases.
 * firstDetection stays silent unless there is an update, and restartDetection does the same but
 * labels the dialog button for downloading again.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;

import com.dev.commonlib.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.fragment.dialogfragment.SystemUpdateDialogFragment;
import wksc.com.digitalcampus.teachers.modul.ApkUpdateInfo;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.AppInfoUtils;

/**
 * 检测新版本
 */

public class Apkdetection {

    /**
     * An Activity is needed here rather than a plain Context, because the update dialog is shown
     * through its getFragmentManager.
     */
    private Activity mContext;


    public Apkdetection(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 检测更新
     */
    public void detection() {
        // The dialog is final so that both callbacks can dismiss it once the request finishes.
        final ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("版本检测中");
        mDialog.show();
        // The fixed arguments are the same in all three methods, so every one of them checks for
        // the same update entry.
        Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone", "android", "T");
        call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {
                // The dialog is dismissed before the body is checked; when the body is null, no
                // toast or dialog follows.
                mDialog.dismiss();
                if (response.body() != null) {
                    List<ApkUpdateInfo> mdata = response.body().data;
                    // Only the first entry counts: if the server reports 12 and the installed code
                    // is 11, the update dialog opens; if both are 11, the up-to-date toast is
                    // shown.
                    if (mdata != null && mdata.size() > 0) {
                        int newVersionCode = mdata.get(0).getVersionCode();
                        int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);

                        if (newVersionCode > oldVersionCode) {
                            SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0), mContext);
                            FragmentManager fragmentManager = mContext.getFragmentManager();
                            // Making the dialog non-cancelable means the back key or an outside
                            // tap cannot close it.
                            systemUpdateDialogFragment.setCancelable(false);
                            // A manual check labels the button as an immediate update.
                            systemUpdateDialogFragment.changeUpdateButtonText("立即更新");
                            // All three methods use the same fragment tag for the update dialog.
                            systemUpdateDialogFragment.show(fragmentManager, "version_update");
                        } else {
                            ToastUtil.showShortMessage(mContext, "当前已是最新版本");
                        }
                    } else {
                        ToastUtil.showShortMessage(mContext, "当前已是最新版本");
                    }
                }
            }

            @Override
            public void onField() {
                // On failure the progress dialog is closed and a failure toast is shown.
                mDialog.dismiss();
                ToastUtil.showShortMessage(mContext, "更新失败！！！！！");

            }
        });
    }

    /**
     * 检测更新，无需加载对话框
     */
    public void firstDetection() {
        // A silent check with no progress dialog: failures are ignored and an up-to-date result
        // shows no toast.
        Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone", "android", "T");
        call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {
                if (response.body() != null) {
                    List<ApkUpdateInfo> mdata = response.body().data;
                    if (mdata != null && mdata.size() > 0) {
                        int newVersionCode = mdata.get(0).getVersionCode();
                        int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);

                        if (newVersionCode > oldVersionCode) {
                            SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0), mContext);
                            FragmentManager fragmentManager = mContext.getFragmentManager();
                            systemUpdateDialogFragment.setCancelable(false);
                            // The button text is never changed here, so the dialog keeps its own
                            // default label.
                            systemUpdateDialogFragment.show(fragmentManager, "version_update");
                        }
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * 检测更新，按钮显示为重新下载
     */
    public void restartDetection() {
        // Works like firstDetection, except for the button label that is set below.
        Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone", "android", "T");
        call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {
                if (response.body() != null) {
                    List<ApkUpdateInfo> mdata = response.body().data;
                    if (mdata != null && mdata.size() > 0) {
                        int newVersionCode = mdata.get(0).getVersionCode();
                        int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);

                        if (newVersionCode > oldVersionCode) {
                            SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0), mContext);
                            FragmentManager fragmentManager = mContext.getFragmentManager();
                            systemUpdateDialogFragment.setCancelable(false);
                            // The button is labelled for downloading the package again.
                            systemUpdateDialogFragment.changeUpdateButtonText("重新下载");
                            systemUpdateDialogFragment.show(fragmentManager, "version_update");
                        }
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
