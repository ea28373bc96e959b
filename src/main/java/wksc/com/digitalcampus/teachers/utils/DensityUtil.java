/*
 * Converts between dp, px and sp using the display density; adding 0.5 before truncating rounds
 * positive values to the nearest pixel, so 10dp at density 2.75 becomes 28px.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
