/*
 * Shows a short toast through the application context of AppManager's top activity. When no
 * activity is registered, it does nothing.
 */
package com.dev.commonlib.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 不需要传Context的Toast，用当前界面的Context。
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
