// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK). No push server stands behind it:
// init has nothing to connect to, and setTags accepts the tags, logs them as the device's tags
// (log tag "JPushInterface") and answers success through the callback on the main thread.
// Written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        Log.i("JPushInterface", "device tags set: " + tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, tags);
            }
        });
    }
}
