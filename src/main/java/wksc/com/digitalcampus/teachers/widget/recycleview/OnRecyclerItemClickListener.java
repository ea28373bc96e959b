/*
 * Feeds the touch events the RecyclerView passes to it into a GestureDetectorCompat, whose
 * single-tap and long-press callbacks find the row under the finger and call the subclass. It
 * never claims the gesture, so scrolling and the rows' own click handling go on as usual.
 * Subclasses implement onItemClick and may override onItemLongClick, which does nothing by
 * default.
 */
package wksc.com.digitalcampus.teachers.widget.recycleview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item touch listener that turns taps and long presses on a row into onItemClick and
 * onItemLongClick with the row's view holder.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findHolder(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        // true tells the detector the tap was handled; the RecyclerView never sees
                        // this value.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findHolder(e);
                        if (vh != null) {
                            onItemLongClick(vh);
                        }
                    }
                });
    }

    /**
     * The row under the touch; a FooterAdapter's footer is no item and gives null.
     */
    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A touch on the gap between or after rows finds no child, so null comes back and neither
        // callback runs.
        RecyclerView.ViewHolder vh = child == null ? null : recyclerView.getChildViewHolder(child);
        return vh instanceof FooterAdapter.FooterHolder ? null : vh;
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public void onItemLongClick(RecyclerView.ViewHolder vh) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // false leaves every event to the RecyclerView, so scrolling and child clicks still work
        // while the detector sees each event passed here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * Nothing is done when a child asks the list to stop intercepting.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
