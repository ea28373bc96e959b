/*
 * Retrofit callback base class that wraps a request with an optional loading dialog and routes
 * each outcome into the BaseCallBack hooks. When showDialog is true the dialog appears at
 * construction, so the callback should be created as the request starts; the constructors taking a
 * Call also cancel that call when the dialog is dismissed. A successful response with a body goes
 * to onSuccess; an empty body, an HTTP error status or a transport failure goes to onField.
 * onComplete and then onFinish follow either path.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;
import android.content.DialogInterface;

import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.ProgressHUD;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallBack<T> extends BaseCallBack<T> implements Callback<T> {


    private Context mContext;
    private boolean showDialog;
    private ProgressHUD mProgressDialog;
    private final String DEFAULT_LOAD_MSG = "正在努力加载...";
    /**
     * Arbitrary caller value kept with the callback and handed back unchanged by getCallBlackData.
     */
    private Object callBlackData;



    public ResponseCallBack(Context context , boolean showDialog ,String msg) {
        mContext = context;
        this.showDialog = showDialog;
        if (showDialog){
            showProgressDialog(msg);
        }
    }
    public ResponseCallBack(final Call call, Context context , boolean showDialog ,String msg) {
        mContext = context;
        this.showDialog = showDialog;
        if (showDialog){
            showProgressDialog(msg);
            if (mProgressDialog != null) {
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        call.cancel();
                    }
                });
            }
        }
    }

    public ResponseCallBack(final Call call, Context context, boolean showDialog, String msg, Object callBlackData) {
        // Delegates first so the dialog and its cancel-on-dismiss listener exist before the extra
        // data is stored.
        this(call, context, showDialog, msg);
        this.callBlackData = callBlackData;
    }

    public Object getCallBlackData() {
        return callBlackData;
    }

    protected void onThrowable(Throwable t) {
    }

    protected void onFinish() {
    }

    protected void onComplete() {
    }

    private void showProgressDialog(String loadingMsg) {
        // Creates the dialog at most once; an empty message falls back to DEFAULT_LOAD_MSG.
        if (mProgressDialog == null) {
            if (StringUtils.isEmpty(loadingMsg)) {
                loadingMsg = DEFAULT_LOAD_MSG;
            }
            mProgressDialog = ProgressHUD.show(mContext, loadingMsg, true, true, null);
        }
    }

    private void dissMissDialog(){
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (showDialog) {
            dissMissDialog();
        }
        // A canceled call stops here without calling any hook, not even onComplete or onFinish.
        if (call.isCanceled())
            return;
        if (response == null) {
            return;
        }
        // A successful status with a null body happens when a converter returns null, for example
        // for a non-success envelope code, and goes to onField.
        if (response.isSuccessful()  && response.body() != null) {
            onSuccess(response);
        } else {
            if (response.isSuccessful()) {
                onField();
            } else {
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // string() reads the whole error body; its text is shown as a toast only
                        // when non-empty, then onField runs either way.
                        String errorMsg = response.errorBody().string();
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showShortMessage(mContext, errorMsg);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                onField();
            }
        }
        onComplete();
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (showDialog) {
            dissMissDialog();
        }
        // Failure runs the hooks in a fixed order: onThrowable with the cause, then onField,
        // onComplete and onFinish.
        onThrowable(t);
        onField();
        onComplete();
        onFinish();
    }
}
