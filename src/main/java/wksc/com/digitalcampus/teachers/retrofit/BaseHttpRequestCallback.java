/*
 * Adapts HttpCallBack's onLoadSuccess to the two-argument onDataResponse, so subclasses implement
 * only that method. The call, context, dialog flag and message pass unchanged to HttpCallBack.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import retrofit2.Call;
import wksc.com.digitalcampus.teachers.modul.BaseModel;

/**
 * 成功时把BaseModel中的data交给onDataResponse；数据都来自网络，isFromCacheData为false
 */
public abstract class BaseHttpRequestCallback<T> extends HttpCallBack<T> {

    public BaseHttpRequestCallback(Call<BaseModel<T>> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    public void onLoadSuccess(T data) {
        onDataResponse(data, false);
    }

    protected abstract void onDataResponse(T data, boolean isFromCacheData);
}
