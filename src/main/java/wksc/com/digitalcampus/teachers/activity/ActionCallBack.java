/*
 * Extends ResponseCallBack by recording the HTTP status and message of each response and the
 * message of any throwable. When onField runs, it passes those values to the subclass's onError.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;

/**
 * 成功时把响应体交给onSuccess；失败时把HTTP状态码（网络异常时为-1）和原因交给onError；
 * 两种情况最后都调用onFinish
 */
public abstract class ActionCallBack<T> extends ResponseCallBack<T> {
    private int status = -1;
    private String error = "";

    public ActionCallBack(Call<T> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The fields are filled before super.onResponse, so they are already set if the base class
        // goes on to call onField.
        if (response != null) {
            status = response.code();
            error = response.message();
        }
        super.onResponse(call, response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        // body() is passed through unchanged, null included.
        onSuccess(response.body());
    }

    @Override
    public void onField() {
        onError(status, error);
    }

    @Override
    protected void onThrowable(Throwable t) {
        // Only the message is replaced; status keeps whatever it held before.
        error = t.getMessage();
    }

    protected abstract void onSuccess(T body);

    protected abstract void onError(int status, String msg);
}
