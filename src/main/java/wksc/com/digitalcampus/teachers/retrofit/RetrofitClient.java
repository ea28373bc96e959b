/*
 * Static factories that each build a fresh Retrofit instance over a fresh OkHttp client from
 * OkHttpUtil and return an ApiInterface proxy. The methods differ only in base URL and in the
 * integer passed to GsonConverterFactory; getApiInterface and getClientNotice use identical
 * settings. Nothing is cached, so every call repeats the full setup, and each client gets its own
 * MyInterceptors bound to the given context.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import wksc.com.digitalcampus.teachers.interfaces.ApiInterface;

public class RetrofitClient {

    /**
     * Base URLs with a path end in a slash, as Retrofit requires; a relative endpoint such as
     * "users" then resolves beneath the gateway path, while "/users" would resolve from the host
     * root and drop it.
     */
    public static ApiInterface getLocalApiInterface(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/gateway/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 4))
                .build();

        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getInterface(Context context) {
        // This base is a private-network host on port 8106 with no path, so every endpoint
        // resolves from that host's root.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://192.168.191.108:8106")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 2))
                .build();

        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getApiInterface(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/gateway/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 2))
                .build();

        return retrofit.create(ApiInterface.class);
    }
    /**
     * Unlike the other factories, this base stops at the host, with no gateway path segment.
     */
    public static ApiInterface getScanInterface(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 2))
                .build();

        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getTempInterFace(Context context) {
        // Same host as the gateway factories, with the msgsystem path added to the base.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/gateway/msgsystem/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 1))
                .build();
        return retrofit.create(ApiInterface.class);

    }

    public static ApiInterface getFileSystemInerFace(Context context) {
        // Endpoints resolve beneath the filesystem path under the gateway.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/gateway/zuul/filesystem/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 3))
                .build();
        return retrofit.create(ApiInterface.class);

    }

    public static ApiInterface getClientNotice(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://cloud.campus.example/gateway/")
                .callFactory(OkHttpUtil.getInstance(context))
                .addConverterFactory(new GsonConverterFactory(context, new Gson(), 2))
                .build();
        return retrofit.create(ApiInterface.class);

    }
}
