/*
 * Adapts ActionCallBack for callers that want the error code as text, turning the int status into
 * its decimal string, for example 404 into "404".
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;

import retrofit2.Call;

/**
 * 成功时把响应体交给onSuccess；失败时把HTTP状态码（网络异常时为空串）和原因交给onFail。
 * 与ActionCallBack相同，只是状态码以字符串交出（ActionCallBack的-1即空串）
 */
public abstract class TipsCallback<T> extends ActionCallBack<T> {

    public TipsCallback(Call<T> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
    }

    @Override
    protected void onError(int status, String msg) {
        onFail(status == -1 ? "" : String.valueOf(status), msg);
    }

    public abstract void onSuccess(T result);

    public abstract void onFail(String errorCode, String errorMsg);
}
