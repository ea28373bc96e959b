/*
 * Adds app-wide headers to each request passing through OkHttp and reacts to a forced-logout
 * status. Stored values come from PreferenceConfig, loaded lazily into a static field shared by
 * every instance. With a saved token the request carries a bearer Authorization header; without
 * one it carries a fixed Basic credential plus "requestType: login". After the request proceeds, a
 * 208 status opens LoginActivity and finishes the open activities, yet the response is still
 * returned unchanged to the caller.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;

public class MyInterceptors implements Interceptor {
    /**
     * Static, so the first intercept on any instance initializes it for all instances.
     */
    private static IConfig mCurrentConfig = null;
    private Context mContext;

    public MyInterceptors() {

    }
    /**
     * intercept uses mContext for the TelephonyManager lookup and the 208 redirect, so a usable
     * instance must be built with this constructor.
     */
    public MyInterceptors(Context context) {
        mContext = context;
    }



    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        // Loads the stored values only once, on the first request that finds the config unloaded.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        mCurrentConfig.getString("userid", "");
        mCurrentConfig.getString("sessionid", "");
        // Missing token yields the empty string, which selects the Basic branch below.
        String token = mCurrentConfig.getString("token", "");

        TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = TelephonyMgr.getDeviceId();
        // devices without telephony report no id; OkHttp rejects null header values
        if (IMEI == null) {
            IMEI = "";
        }

        Request originalRequest = chain.request();
        // addHeader appends values instead of replacing them, and each header goes on a copy built
        // from the original request.
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Content-Encoding", "gzip")
                .addHeader("loginName", mCurrentConfig.getString("account", ""))
                .addHeader("deviceId", IMEI)
                .addHeader("deviceType", "Android");

        builder.addHeader("accept", "*/*");
        // An empty or absent token is treated as not logged in.
        if (!StringUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "bearer " +token);
        } else{
            builder.addHeader("Authorization", "Basic YnJvd3Nlcjo=");
            builder.addHeader("requestType", "login");
        }

        Request request = builder.build();

        // Headers are inspected only after the request has gone out and a response has arrived.
        okhttp3.Response response = chain.proceed(request);
        response.headers();
        // 208: the account has been logged in elsewhere
        if (response.code() == 208) {
            // The redirect does not stop the chain: the 208 response is still returned below and
            // reaches the Retrofit callback.
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            ToastUtil.showShortMessage(mContext, "您的账号已在其它地方登陆");
            AppManager.getAppManager().finishAllActivity();
        }

        return response;
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // 无法知道压缩后的数据大小
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
