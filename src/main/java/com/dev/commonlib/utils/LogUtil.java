/*
 * Android logging at four levels, all under the single tag "LogUtil".
 */
package com.dev.commonlib.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * The throwable's stack trace is logged together with the message.
     */
    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
