/*
 * Fixes ResponseCallBack's body type to BaseModel<T> and forwards only its data field to
 * onLoadSuccess, so subclasses never see the outer wrapper. Failures go to onField, which is empty
 * here.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.modul.BaseModel;

/**
 * 只关心BaseModel中data的回调，成功时把data交给onLoadSuccess
 */
public abstract class HttpCallBack<T> extends ResponseCallBack<BaseModel<T>> {

    public HttpCallBack(Call<BaseModel<T>> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onSuccess(Response<BaseModel<T>> response) {
        // The body must not be null when onSuccess runs, because it is used here without a check.
        // A null data field is passed on as null.
        onLoadSuccess(response.body().data);
    }

    @Override
    public void onField() {
    }

    public abstract void onLoadSuccess(T data);
}
