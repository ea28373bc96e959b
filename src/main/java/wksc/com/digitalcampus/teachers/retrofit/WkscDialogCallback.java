/*
 * Unwraps BaseModel responses for ResponseCallBack: a success hands body().data to success, and a
 * failure passes the current error text to fail.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.modul.BaseModel;

/**
 * 带加载框的回调：成功时把BaseModel中的data交给success，失败时把原因交给fail
 */
public abstract class WkscDialogCallback<T> extends ResponseCallBack<BaseModel<T>> {
    /**
     * Default failure text; onThrowable replaces it with the network-error text, and that text
     * stays for every later fail on this instance.
     */
    private String error = "数据加载失败";

    public WkscDialogCallback(Call<BaseModel<T>> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onSuccess(Response<BaseModel<T>> response) {
        success(response.body().data);
    }

    @Override
    public void onField() {
        fail(error);
    }

    @Override
    protected void onThrowable(Throwable t) {
        error = "网络异常，请检查网络";
    }

    protected abstract void success(T data);

    protected abstract void fail(String res);
}
