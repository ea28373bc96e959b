/*
 * Hands the whole response body to callers, but checks first whether the owning activity is
 * finishing. The second constructor forwards isUpdate to ResponseCallBack. Failures reach onField,
 * which does nothing here.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import com.dev.commonlib.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 成功时把响应体交给successData；界面已关闭时不再回调。
 * isUpdate（是否从第一页重新加载）可由getCallBlackData取回
 */
public abstract class CustomCallBack<T> extends ResponseCallBack<T> {
    private BaseActivity mActivity;

    public CustomCallBack(Context context, Call<T> call, BaseActivity activity, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
        mActivity = activity;
    }

    public CustomCallBack(Context context, Call<T> call, BaseActivity activity, boolean showDialog, String msg, boolean isUpdate) {
        super(call, context, showDialog, msg, isUpdate);
        mActivity = activity;
    }

    @Override
    public void onSuccess(Response<T> response) {
        // mActivity must not be null, because it is read on every success. The check keeps
        // successData from updating the views of an activity that is closing.
        if (!mActivity.isFinishing()) {
            successData(response.body());
        }
    }

    @Override
    public void onField() {
    }

    protected abstract void successData(T bean);
}
