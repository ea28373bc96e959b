package wksc.com.digitalcampus.teachers.widget.pagerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List view that asks its OnLoadMoreListener for the next page when its last row is scrolled into
 * view, while more can be loaded (a list that fits on the screen asks for none). Each request ends with onLoadMoreComplete, setCanLoadMore or
 * setLoadAsTop. A footer row tells that more is loading, or that the last load failed.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * State of a list whose last load failed.
     */
    public static final int FOOT_VIEW_FAIL = 1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener onScrollListener;
    private boolean canLoadMore = true;
    private boolean loading;
    private boolean failed;
    private final TextView footer;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        frame.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(frame, null, false);
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The caller's scroll listener still gets every scroll event.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        loading = false;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    /**
     * Ends the current load. true marks it failed: the footer says so, and the next load waits
     * until the user scrolls the list again.
     */
    public void setLoadAsTop(boolean loadAsTop) {
        loading = false;
        failed = loadAsTop;
        updateFooter();
    }

    private void updateFooter() {
        footer.setVisibility(canLoadMore ? VISIBLE : GONE);
        footer.setText(failed ? "加载失败" : "正在加载...");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && failed) {
            failed = false;
            updateFooter();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && visibleItemCount < totalItemCount;
        if (canLoadMore && !loading && !failed && onLoadMoreListener != null && hasRows
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
