// Stand-in for the IM SDK's SysUtil, written from this app's calls. The in-memory IM runs no
// service process of its own, so every process of the app is the main one.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** Read by the stand-in itself (YWChannel, YWIMKit). */
    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
