/*
 * Returns the default display's metrics from the window service; on devices with on-screen
 * navigation keys getMetrics reports the usable area, not the full physical height.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class MeasureUtils {

    /**
     * 屏幕的宽高像素和密度
     */
    public static DisplayMetrics getScreenPix(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
