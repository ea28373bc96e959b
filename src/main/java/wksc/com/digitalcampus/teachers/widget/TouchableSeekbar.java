package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek bar that ignores the user's touches while it is set untouchable; progress set from code
 * still shows.
 */
public class TouchableSeekbar extends SeekBar {

    private boolean touchable = true;

    public TouchableSeekbar(Context context) {
        super(context);
    }

    public TouchableSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchable && super.onTouchEvent(event);
    }
}
