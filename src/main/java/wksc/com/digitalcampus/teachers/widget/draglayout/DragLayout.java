/*
 * Implements a slide-out drawer with a ViewDragHelper that moves only the second child
 * horizontally. Drags and the open/close animations update mainLeft through the callback. onLayout
 * then places the main child at that offset after FrameLayout's normal layout. status holds the
 * target state; it is set before the slide starts. Children must be inflated first, since main is
 * taken from the child list in onFinishInflate.
 */
package wksc.com.digitalcampus.teachers.widget.draglayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side drawer: the first child is the menu, the second the main screen on top of it. Dragging the
 * main screen right, or open(), slides it aside to show the menu; close() slides it back.
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        OPEN, CLOSE
    }

    private View main;
    /**
     * Current left edge of the main child in pixels, kept so a relayout during or after a drag
     * does not snap it back to 0.
     */
    private int mainLeft;
    private Status status = Status.CLOSE;
    private final ViewDragHelper dragHelper;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the main child can be grabbed; touches on the menu are not dragged.
                return child == main;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the main child between 0 (closed) and the open offset, so it can neither
                // go left of the edge nor past 60% of the width.
                return Math.max(0, Math.min(left, getRange()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward fling opens and a leftward one closes; with no horizontal speed, the
                // halfway point decides. For example, width 1000 gives a range of 600, so a
                // release at 350 (over 300) opens.
                if (xvel > 0 || (xvel == 0 && mainLeft > getRange() / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    /**
     * How far the main screen moves aside: 60% of the width.
     */
    private int getRange() {
        return getWidth() * 3 / 5;
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        status = Status.OPEN;
        slideTo(getRange());
    }

    public void close() {
        status = Status.CLOSE;
        slideTo(0);
    }

    private void slideTo(int left) {
        // smoothSlideViewTo returns false when main is already at the target; before main has a
        // width it is not tried at all. In both cases the offset is set directly and a layout
        // applies it.
        if (main.getWidth() > 0 && dragHelper.smoothSlideViewTo(main, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mainLeft = left;
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        main = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When open and not animating, the offset is read again from the current width, so after a
        // size change such as a rotation the main child still sits at 60% of the new width.
        if (status == Status.OPEN && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainLeft = getRange();
        }
        // Replaces the position FrameLayout just gave the main child; top is 0, ignoring the
        // layout's padding.
        main.layout(mainLeft, 0, mainLeft + main.getMeasuredWidth(), main.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame at a time until ViewDragHelper reports it done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so the drag helper receives the rest of the gesture after the first down
        // event.
        return true;
    }
}
