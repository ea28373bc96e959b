/*
 * Unwraps a paged-list response for an activity. Each success goes to the abstract
 * onSuccess(BaseModel) unless the activity is finishing, and a JSONException thrown there is
 * caught and printed. Unlike the other callbacks, this one passes no Call to ResponseCallBack.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataBean;

/**
 * 分页列表（BaseModel&lt;DataBean&lt;T&gt;&gt;）的回调；界面已关闭时不再回调
 */
public abstract class DataBeanCallback<T> extends ResponseCallBack<BaseModel<DataBean<T>>> {
    private Activity mActivity;

    public DataBeanCallback(Activity activity, Context context, boolean showDialog, String msg) {
        super(context, showDialog, msg);
        mActivity = activity;
    }

    @Override
    public void onSuccess(Response<BaseModel<DataBean<T>>> response) {
        // Skips delivery once the activity is closing, so subclass code never touches views that
        // are going away. mActivity must not be null.
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            // This overload receives the body rather than the Response, so a null body reaches the
            // subclass as null.
            onSuccess(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onField() {
    }

    protected abstract void onSuccess(BaseModel<DataBean<T>> data) throws JSONException;
}
