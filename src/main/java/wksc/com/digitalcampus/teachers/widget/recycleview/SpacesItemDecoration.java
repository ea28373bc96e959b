/*
 * Gives every item the same space on all four sides, so neighbours end up 2 * space apart and the
 * outer edges get space once.
 */
package wksc.com.digitalcampus.teachers.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels around every cell of a grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The item's position and the item count are not read.
        outRect.set(space, space, space, space);
    }
}
