// Stand-in for the IM SDK's IMNotificationUtils, written from this app's calls: shows a toast, with
// the arguments in either order as the app calls it.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.widget.Toast;

public class IMNotificationUtils {
    private static final IMNotificationUtils sInstance = new IMNotificationUtils();

    public static IMNotificationUtils getInstance() {
        return sInstance;
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text, Context context) {
        showToast(context, text);
    }
}
