/*
 * Adds one footer row after the subclass's content rows and routes every other position, view
 * type, holder creation and bind to the abstract content methods. The footer's text comes from
 * status, isRefresh and showNotify at bind time, and setCanLoadMore sets status to match its flag.
 * The content is mList, which setList replaces with the caller's list and appendList grows; both
 * notify the whole list.
 */
package wksc.com.digitalcampus.teachers.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over mList with an optional footer row after the content. The footer says
 * that more is loading while canLoadMore is on, and "no more" after that when showNotify is on.
 * Subclasses create and bind the content rows.
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int STATUE_LOADING = 0;
    public static final int STATUE_NOT_MORE = 1;
    /**
     * Integer.MIN_VALUE keeps the footer type apart from the subclass's types, as long as
     * getContentItemType never returns that value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mList = new ArrayList<T>();
    private boolean canLoadMore;
    private boolean showNotify;
    private boolean isRefresh;
    private int status = STATUE_LOADING;

    public FooterAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract boolean useFooter();

    public abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentItemView(RecyclerView.ViewHolder holder, int position);

    public abstract int getContentItemType(int position);

    /**
     * Keeps the caller's list itself, so later changes to it show after a notify.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds into whatever list mList refers to, which after setList is the caller's own list.
     */
    public void appendList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        appendList(list);
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Does not notify, so the footer shows the new status only when it is next bound, e.g. after
     * the next setList or appendList.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        status = canLoadMore ? STATUE_LOADING : STATUE_NOT_MORE;
    }

    /**
     * Any value other than STATUE_NOT_MORE shows the loading text.
     */
    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    /**
     * While a pull-to-refresh runs the footer is hidden.
     */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public int getItemCount() {
        // The footer is the last row, at position mList.size(); e.g. 10 items give 11 rows with
        // the footer at position 10.
        return mList.size() + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter() && position == mList.size()) {
            return TYPE_FOOTER;
        }
        return getContentItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer row is built in code: a full-width frame holding one centered text view, with
        // 24 pixels of vertical padding.
        if (viewType == TYPE_FOOTER) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(layout, text);
        }
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder class rather than the position; content positions equal mList indices
        // because the footer comes after them.
        if (holder instanceof FooterHolder) {
            TextView text = ((FooterHolder) holder).text;
            // The text is hidden inside its frame, so the row then takes no height.
            if (isRefresh || (status == STATUE_NOT_MORE && !showNotify)) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(status == STATUE_NOT_MORE ? "没有更多数据了" : "正在加载...");
            }
            return;
        }
        // position is passed unchanged and is always below mList.size() here.
        onBindContentItemView(holder, position);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView text;

        FooterHolder(View itemView, TextView text) {
            super(itemView);
            this.text = text;
        }
    }
}
