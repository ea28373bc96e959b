/*
 * Calls onLoadMore on a downward scroll of a LinearLayoutManager list, including
 * GridLayoutManager, which extends it, once the last row is visible. onScrolled runs on every
 * scroll step, so onLoadMore can be called many times in a row while the last row stays in view.
 */
package wksc.com.digitalcampus.teachers.widget.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to its last row.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy > 0 && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // e.g. 10 items plus a footer make 11 rows, so the call fires once position 10 is
            // visible.
            if (last >= manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }
}
