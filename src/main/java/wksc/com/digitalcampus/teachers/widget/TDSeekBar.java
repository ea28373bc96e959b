/*
 * Two-thumb range picker on a horizontal track. toX maps a value onto the track, and onTouchEvent
 * runs the inverse mapping to turn a finger position into a value. On touch down, the nearer thumb
 * is chosen, and moves then drag it without letting it cross the other thumb. The listener hears
 * both ends only when the finger lifts.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that pick a range from 0 to max. When a thumb is let go the listener
 * gets both ends.
 */
public class TDSeekBar extends View {

    public interface OnDragFinishedListener {
        void dragFinished(int leftPostion, int rightPostion);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private OnDragFinishedListener listener;
    private int max = 100;
    private int left;
    /**
     * These defaults give an untouched bar a span of 0 to 100 before setData is called.
     */
    private int right = 100;
    /**
     * This holds which thumb the current gesture moves; it is chosen on down and may switch while
     * the thumbs overlap.
     */
    private boolean draggingLeft;

    public TDSeekBar(Context context) {
        this(context, null);
    }

    public TDSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        // The track and the selected span are drawn with a stroke one third of the thumb radius.
        paint.setStrokeWidth(radius / 3);
    }

    /**
     * Sets the range's top value; both thumbs go to the ends.
     */
    public void setData(int max, OnDragFinishedListener listener) {
        this.max = max;
        this.listener = listener;
        left = 0;
        right = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to four thumb radii, for example 80 px at density 2, unless the spec
        // forces another size; the width takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    private float toX(int value) {
        // The track is inset by one radius at each end, so the thumbs at 0 and max stay fully
        // visible. For example, with width 440, radius 20 and max 100, value 50 lands at x 220.
        return radius + (getWidth() - 2 * radius) * value / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.parseColor("#119FEA"));
        canvas.drawLine(toX(left), y, toX(right), y, paint);
        canvas.drawCircle(toX(left), y, radius, paint);
        canvas.drawCircle(toX(right), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the inverse of toX, rounded. With the numbers above, x 130 gives
        // (130-20)*100/400 = 27.5, which rounds to 28.
        int value = Math.round((event.getX() - radius) * max / (getWidth() - 2 * radius));
        // A finger past either end clamps to 0 or max.
        value = Math.max(0, Math.min(value, max));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins; on a tie, the left thumb is taken.
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                // fall through: the touched thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (left == right && value != left) {
                    // thumbs overlap: the side the finger moves to picks the thumb
                    draggingLeft = value < left;
                }
                // Each thumb is held on its own side of the other, so left never exceeds right.
                if (draggingLeft) {
                    left = Math.min(value, right);
                } else {
                    right = Math.max(value, left);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The range is reported only on release, not while the thumb moves.
                    listener.dragFinished(left, right);
                }
                break;
        }
        // Always consuming keeps the move and up events of the gesture coming here.
        return true;
    }
}
