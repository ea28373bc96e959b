/*
 * Turns off the pager's swiping on request by refusing both touch paths while scanScroll is false;
 * the pages stay, and setCurrentItem still changes page from code.
 */
package wksc.com.digitalcampus.teachers.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View pager whose swiping can be switched off with setScanScroll(false).
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets child views on the page keep getting taps and stops the pager
        // from taking over a drag as a swipe.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }
}
