/*
 * Uses ViewDragHelper to slide two children side by side: the content, and a menu placed just past
 * the content's right edge. Dragging either child shifts the other by the same amount, so they
 * stay edge to edge. On release, the row settles open or closed, and computeScroll drives the
 * animation. The open flag holds the settled state. onLayout places the children from that flag
 * whenever no drag is running, and the idle callback compares against it to choose which listener
 * event to send. Raw touches are tracked as well, so a short tap can close an open row.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose first child is the content and whose second child is a menu hidden at its right edge.
 * Swiping the content left reveals the menu; a tap on a closed row is reported as onClick, and a
 * tap on an open row closes it.
 */
public class SwipeDragLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeDragLayout layout);

        void onStartClose(SwipeDragLayout layout);

        void onUpdate(SwipeDragLayout layout, float offset);

        void onOpened(SwipeDragLayout layout);

        void onClosed(SwipeDragLayout layout);

        void onCancel(SwipeDragLayout layout);

        void onClick(SwipeDragLayout layout);
    }

    /**
     * Both are set in onFinishInflate from the first two children, and every other method uses
     * them, so the row must be inflated with at least two children.
     */
    private View content;
    private View menu;
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private SwipeListener listener;
    private boolean open;
    /**
     * This is the touch-down position, used in onTouchEvent to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    public SwipeDragLayout(Context context) {
        this(context, null);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Either child can be grabbed; the other follows in onViewPositionChanged.
                return child == content || child == menu;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // This stops a scrolling parent, such as a list, from taking the gesture once a
                // drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A range above zero lets the helper start a horizontal drag even on a child that
                // handles touches itself.
                return menu.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The content may sit between -menuWidth and 0, and the menu between
                // width-menuWidth and width. For example, with a 1080 px row and a 300 px menu,
                // the menu stays between 780 and 1080.
                int min = child == content ? -menu.getWidth() : getWidth() - menu.getWidth();
                return Math.max(min, Math.min(left, min + menu.getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                (changedView == content ? menu : content).offsetLeftAndRight(dx);
                if (listener != null) {
                    // The offset runs from 0 when closed to 1 when open; content at -150 with a
                    // 300 px menu gives 0.5.
                    listener.onUpdate(SwipeDragLayout.this, -content.getLeft() / (float) menu.getWidth());
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens the row and any rightward fling closes it. With no
                // velocity, the row opens only if dragged past half the menu, for example left
                // -151 with a 300 px menu.
                boolean toOpen = xvel < 0 || (xvel == 0 && content.getLeft() < -menu.getWidth() / 2);
                if (listener != null) {
                    if (toOpen) {
                        listener.onStartOpen(SwipeDragLayout.this);
                    } else {
                        listener.onStartClose(SwipeDragLayout.this);
                    }
                }
                int left = toOpen ? -menu.getWidth() : 0;
                // The target belongs to the released child: the content goes to left, and the menu
                // goes to left plus the row width, so both settle edge to edge.
                dragHelper.settleCapturedViewAt(releasedChild == content ? left : left + getWidth(), 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // Open is read from where the content came to rest, not from the release
                    // decision, so the state always matches the final position.
                    boolean nowOpen = content.getLeft() != 0;
                    if (nowOpen != open) {
                        open = nowOpen;
                        if (listener != null) {
                            if (open) {
                                listener.onOpened(SwipeDragLayout.this);
                            } else {
                                listener.onClosed(SwipeDragLayout.this);
                            }
                        }
                    } else if (listener != null) {
                        // A drag or settle that ends in the state it began from is reported as a
                        // cancel.
                        listener.onCancel(SwipeDragLayout.this);
                    }
                }
            }
        });
    }

    /**
     * A row shows one member at a time, so a new listener replaces the one of the row's last
     * member.
     */
    public void addListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        slideTo(true, smooth);
    }

    public void smoothClose(boolean smooth) {
        slideTo(false, smooth);
    }

    private void slideTo(boolean toOpen, boolean smooth) {
        // The row animates only when asked and only after it has been laid out. smoothSlideViewTo
        // returns false when the content is already at its target, and then the else branch sets
        // the state directly.
        if (smooth && content.getWidth() > 0
                && dragHelper.smoothSlideViewTo(content, toOpen ? -menu.getWidth() : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // This path changes open without any listener callback; onLayout then places the
            // children from it.
            open = toOpen;
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        menu = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While a drag or settle is running, the content keeps its current position, so a relayout
        // mid-gesture does not snap it.
        int left0 = content.getLeft();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            left0 = open ? -menu.getMeasuredWidth() : 0;
        }
        // The content takes the full row width and the menu starts at its right edge; both use the
        // content's measured height.
        int width = right - left;
        int height = content.getMeasuredHeight();
        content.layout(left0, 0, left0 + width, height);
        menu.layout(left0 + width, 0, left0 + width + menu.getMeasuredWidth(), height);
    }

    @Override
    public void computeScroll() {
        // This advances a settle started by settleCapturedViewAt or smoothSlideViewTo, redrawing
        // every frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // The helper intercepts once a move passes its slop, taking the gesture away from child
        // views.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // Every event goes to the helper, and the method always returns true, so the helper sees
        // the whole gesture, including the up that releases a drag.
        dragHelper.processTouchEvent(event);
        // A release within touchSlop of the down point on both axes counts as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            if (open) {
                // A tap on an open row closes it instead of reporting a click.
                smoothClose(true);
            } else if (listener != null) {
                listener.onClick(this);
            }
        }
        return true;
    }
}
