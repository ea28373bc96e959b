/*
 * Shows the user's profile and routes its menu rows. initView reads fullName, schoolAddress and
 * avater from the application's preference config, fills the name, school and avatar views, and
 * makes the fragment the click listener of five rows, which onClick dispatches by view id. The
 * fragment registers with the default EventBus when its view is created and unregisters when it is
 * destroyed. clearCache builds a confirmation dialog that, on confirm, recursively deletes the
 * app's disk cache tree and a folder on external storage.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.ExternalOverFroyoUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.activity.ModifyPasswordActivity;
import wksc.com.digitalcampus.teachers.activity.UserInfoActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.ReplacePhotoEvent;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host context kept from onAttach and used by Glide in setIvPhoto. onAttach runs before
     * onCreateView, so the context is set by the time initView runs.
     */
    private Context context;


    private IConfig config;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.iv_changePas)
    ImageView ivChangePas;
    @Bind(R.id.layout_pas)
    RelativeLayout layoutPas;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.iv_about_our)
    ImageView ivAboutOur;
    @Bind(R.id.layout_about)
    RelativeLayout layoutAbout;
    @Bind(R.id.iv_exit)
    ImageView ivExit;
    @Bind(R.id.layout_exit)
    RelativeLayout layoutExit;
    @Bind(R.id.layout_info)
    RelativeLayout layoutInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        // The guard stops a second registration when the view is recreated for the same instance,
        // since EventBus throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void initView() {
        CustomApplication global = CustomApplication.getApplication();
        // Missing keys fall back to empty strings, so the name and school then show blank.
        config = global.getPreferenceConfig();
        config.getString("userid", "");
        String name = config.getString("fullName", "");
        String schoolName = config.getString("schoolAddress", "");
        layoutClear.setOnClickListener(this);
        layoutInfo.setOnClickListener(this);
        layoutPas.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutExit.setOnClickListener(this);
        // The avatar address is stored under key avater and is handed to Glide unchanged.
        String path = config.getString("avater", "");
        setIvPhoto(path);
        tvName.setText(name);
        tvSchoolName.setText(schoolName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the five rows given this listener in initView reach here. Info and password open
        // their screens, clear and about show a toast, and exit opens login.
        switch (v.getId()) {
            case R.id.layout_info:
                Intent i = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(i);
                break;
            case R.id.layout_pas:
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                break;
            case R.id.layout_clear: //清除缓存待定
                ToastUtil.showShortMessage(getActivity(), "功能正在建设中\n敬请期待...");
                break;
            case R.id.layout_about://敬请期待
                ToastUtil.showShortMessage(getActivity(), "功能正在建设中\n敬请期待...");
                break;
            case R.id.layout_exit:
                // Starts the login screen, then asks AppManager to finish every activity it
                // tracks.
                Intent exitIntent = new Intent(getContext(), LoginActivity.class);
                startActivity(exitIntent);
                AppManager.getAppManager().finishAllActivity();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("清除缓存");
        builder.setMessage("清楚缓存会清空应用存储的所有记录\n你是否要清除缓存？");

        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 清除应用私有目录的缓存
                File cache = ExternalOverFroyoUtils.getDiskCacheDir(getActivity(), "");
                // Deletes recursively the whole parent of the disk cache directory, not only the
                // cache folder itself.
                FileUtil.recursionDeleteFile(cache.getParentFile());
                //清除特定目录下的文件夹
                File normal = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DigitalCampus_Teacher");
                FileUtil.recursionDeleteFile(normal);
                ToastUtil.showLongMessage(getActivity(), "清除缓存完成!");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Nothing is deleted until the positive button is pressed. Cancel only dismisses the
        // dialog.
        builder.create().show();
    }


    @Subscribe
    public void onEvent(ReplacePhotoEvent event) {
    }

    private void setIvPhoto(String path) {
        // centerCrop fills the circular view, and the default avatar replaces the image when
        // loading fails.
        Glide.with(context).load(path).centerCrop().crossFade().error(R.drawable.image_default_avatar).into(ivPhoto);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Unregistering here rather than in
        // onDestroyView keeps the subscription across view recreation.
        EventBus.getDefault().unregister(this);
    }
}
