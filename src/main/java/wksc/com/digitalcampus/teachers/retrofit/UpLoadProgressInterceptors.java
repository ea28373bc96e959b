/*
 * Adds session and auth headers to each outgoing request and wraps its body in a
 * ProgressRequestBody, so the listener passed to the constructor receives upload progress. The
 * user id and session id are read from the preference config. That config is fetched into a static
 * field on first use and loaded if it isn't yet.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;

/**
 * 上传头部拦截器
 */
public class UpLoadProgressInterceptors implements Interceptor {
    private ProgressRequestListener progressListener;
    /**
     * Shared by all instances and set lazily from the application context on the first intercept.
     */
    private static IConfig mCurrentConfig = null;
    public UpLoadProgressInterceptors(ProgressRequestListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // A missing value is sent as an empty header string; the header is still added.
        String userid=mCurrentConfig.getString("userid", "");
        String sessionid=mCurrentConfig.getString("sessionid", "");

        Request original = chain.request();
//        鉴权api
        Request request = original.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                 .addHeader("sessionid", sessionid)
                 .addHeader("userid", userid)
                .addHeader("token", "YOUR_API_TOKEN")
                 .addHeader("Content-Encoding", "gzip")
                .addHeader("accept", "*/*")
                .method(original.method(), new ProgressRequestBody(original.body(), progressListener))
                .build();
        Response response = chain.proceed(request);

        response.headers();
        return response;
    }
}
