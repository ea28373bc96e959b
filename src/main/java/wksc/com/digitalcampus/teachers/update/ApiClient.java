/*
 * Keeps one shared ApiClient per process, created on first request, which builds an
 * HttpRequestCache around the given context.
 */
package wksc.com.digitalcampus.teachers.update;

import android.content.Context;

import wksc.com.digitalcampus.teachers.update.cache.HttpRequestCache;

public class ApiClient {
    private Context context;
    private static ApiClient manger;
    private HttpRequestCache requestCache;

    private ApiClient(Context context){
        this.context = context;
        this.requestCache = new HttpRequestCache(context);
    }

    public static ApiClient getInstance(Context context){
        // Only the first caller's context is used; later arguments are ignored.
        if (manger == null)
            manger = new ApiClient(context);
        return manger;
    }

    public Update getVersionInfo(){
        return null;
    }
}
