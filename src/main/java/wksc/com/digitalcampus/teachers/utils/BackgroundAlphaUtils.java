/*
 * Dims or restores the current screen by setting the alpha in an Activity's window attributes; a
 * context that is not an Activity is ignored, since only an Activity has a window to change here.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 弹窗显示时调暗界面背景
 */
public class BackgroundAlphaUtils {

    /**
     * 设置界面窗口透明度，1 为不透明
     */
    public static void setAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
