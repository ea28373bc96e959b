/*
 * Measures the soft keyboard from the gap between the activity window's visible frame and its root
 * view.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 测量软键盘高度
 */
public class MeasureKeybordHeightUtil {
    private Activity mActivity;

    public MeasureKeybordHeightUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 当前软键盘的高度（不含底部虚拟按键栏），软键盘未显示时为0
     */
    public int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Example: root height 1920, visible frame bottom 1000 and a 120px navigation bar give
        // 800; with the keyboard hidden the gap equals the bar, giving 0.
        int softInputHeight = screenHeight - r.bottom - BarLengthUtils.getSoftButtonsBarHeight(mActivity);
        return Math.max(softInputHeight, 0);
    }
}
