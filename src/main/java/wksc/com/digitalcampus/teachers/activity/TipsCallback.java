package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;

/**
 * 成功时把响应体交给onSuccess；失败时把HTTP状态码（网络异常时为空串）和原因交给onFail
 */
public abstract class TipsCallback<T> extends ResponseCallBack<T> {
    private String errorCode = "";
    private String errorMsg = "";

    public TipsCallback(Call<T> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null) {
            errorCode = String.valueOf(response.code());
            errorMsg = response.message();
        }
        super.onResponse(call, response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    @Override
    public void onField() {
        onFail(errorCode, errorMsg);
    }

    @Override
    protected void onThrowable(Throwable t) {
        errorMsg = t.getMessage();
    }

    public abstract void onSuccess(T result);

    public abstract void onFail(String errorCode, String errorMsg);
}
