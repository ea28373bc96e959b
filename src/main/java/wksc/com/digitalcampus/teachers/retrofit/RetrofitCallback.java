/*
 * Narrows CustomCallBack to a single success hook: successData hands the bean straight to
 * successShow, and the constructor passes every argument, including the activity and the isUpdate
 * flag, to the parent unchanged.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import com.dev.commonlib.ui.activity.BaseActivity;

import retrofit2.Call;

/**
 * 成功时把响应体交给successShow；界面已关闭时不再回调（同CustomCallBack）。
 * isUpdate（是否从第一页重新加载）可由getCallBlackData取回
 */
public abstract class RetrofitCallback<T> extends CustomCallBack<T> {

    public RetrofitCallback(Context context, Call<T> call, BaseActivity activity, boolean showDialog, String msg, boolean isUpdate) {
        super(context, call, activity, showDialog, msg, isUpdate);
    }

    @Override
    protected void successData(T bean) {
        successShow(bean);
    }

    protected abstract void successShow(T response);
}
