/*
 * Shows a TagAdapter's items as tags and keeps their selection in a set that the adapter owns.
 * setAdapter links the adapter back to this layout, so adapter.notifyDataChanged and
 * setSelectedList call onChanged. onChanged rebuilds every tag view and marks it selected from
 * that set. Each tag's click handler toggles its own position in the same set, then calls the
 * listeners.
 */
package wksc.com.digitalcampus.teachers.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow layout of tags from a TagAdapter. A tap on a tag toggles its selection (shown as the view's
 * selected state), then tells the select listener and the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * The adapter must not be null here, since it is linked back before the first rebuild.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changing it does not change the selection; with no adapter it is
        // empty.
        return adapter == null ? new HashSet<Integer>() : new HashSet<Integer>(adapter.getSelected());
    }

    /**
     * Clears the selection.
     */
    public void reset() {
        if (adapter != null) {
            // Passing no positions clears the set and, through notifyDataChanged, rebuilds the
            // views unselected.
            adapter.setSelectedList();
        }
    }

    /**
     * Rebuilds every tag view from the adapter; the selection stays.
     */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Old tag views are dropped before the adapter's views are added, so tags are never
        // doubled.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // Selection is read from the adapter's set, which is why it stays selected across
            // rebuilds.
            view.setSelected(adapter.getSelected().contains(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<Integer> selected = adapter.getSelected();
                    // remove returns false when the position was not selected, and then it is
                    // added. For example {2} becomes {} after a tap on 2, or {2, 4} after a tap on
                    // 4. The number of selected tags has no limit.
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    view.setSelected(selected.contains(position));
                    if (onSelectListener != null) {
                        // Listeners get a copy of the selection, so they cannot change the
                        // adapter's set through it.
                        onSelectListener.onSelected(new HashSet<Integer>(selected));
                    }
                    if (onTagClickListener != null) {
                        // The tag click listener runs after the selection has already changed for
                        // this tap.
                        onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                    }
                }
            });
            addView(view);
        }
    }
}
