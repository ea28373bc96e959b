/*
 * Adapts the ResponseCallBack hooks for callers that want both the parsed body and the raw
 * Response: onSuccess passes response.body() together with the response to onSucceed, and the
 * failure hook onField is left empty.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 成功时把响应体和整个响应交给onSucceed
 */
public abstract class NetWorkCallback<T> extends ResponseCallBack<T> {

    public NetWorkCallback(Call<T> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSucceed(response.body(), response);
    }

    @Override
    public void onField() {
    }

    public abstract void onSucceed(T model, Response response);
}
