/*
 * ResponseCallBack variant that hands the unwrapped body to onSuccess and ignores failures through
 * an empty onField.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;

/**
 * 成功时把响应体交给onSuccess。isUpdate（是否从第一页重新加载）可由getCallBlackData取回
 */
public abstract class BaseCallback<T> extends ResponseCallBack<T> {

    public BaseCallback(Call<T> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    /**
     * The extra isUpdate flag is passed straight to the base constructor.
     */
    public BaseCallback(Call<T> call, Context context, boolean showDialog, String msg, boolean isUpdate) {
        super(call, context, showDialog, msg, isUpdate);
    }

    @Override
    public void onSuccess(Response<T> response) {
        // body() is passed on as it is, even when it is null.
        onSuccess(response.body());
    }

    @Override
    public void onField() {
    }

    public abstract void onSuccess(T body);
}
