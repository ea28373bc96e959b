/*
 * Pixel sizes taken from display metrics: a voice bar width that grows with clip length, and the
 * navigation bar height as real screen height minus usable height.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 语音条长度和虚拟按键栏高度
 */
public class BarLengthUtils {

    /**
     * 语音条宽度（px）：最短 minDp，每秒加 3dp，最长不超过屏幕宽度的 2/3；seconds 不是数字时按0秒算
     */
    public static int getVoiceImgLength(Context context, String seconds, int minDp) {
        int time = 0;
        try {
            time = Integer.parseInt(seconds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int length = DensityUtil.dip2px(context, minDp + time * 3);
        int max = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        // The cap is never below the minimum width. With density 2 and a 1080px-wide screen, minDp
        // 60 and "10" seconds give 180px, while "200" gives 1320px, cut down to 720.
        return Math.min(length, Math.max(max, DensityUtil.dip2px(context, minDp)));
    }

    /**
     * 底部虚拟按键栏高度，没有时为0
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
