/*
 * Builds the OkHttp client used by RetrofitClient with 40-second timeouts, retry on connection
 * failure, full body logging and MyInterceptors as a network interceptor.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtil {
    private volatile static OkHttpClient mInstance;

    public static OkHttpClient getInstance(Context context) {
        // Each call builds a fresh client and overwrites mInstance, so separate callers never
        // share one.
        mInstance = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addNetworkInterceptor(new MyInterceptors(context))
                .build();
        return mInstance;
    }

}
