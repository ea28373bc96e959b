/*
 * Lists filter choices in a RecyclerView. Each row shows the choice's name, with a right-hand mark
 * when the choice's isSelected flag is set.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.NetActionKey;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Choices of a filter popup. The selected choice shows the mark on the right; taps are handled by
 * the screen.
 */
public class PopNetActionAdapter extends FooterAdapter<NetActionKey> {

    public PopNetActionAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Plain holder; the two views are looked up again at each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_org_title, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        NetActionKey item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.name);
        // Set on every bind from the model, so the screen changes a choice by updating isSelected
        // and refreshing. INVISIBLE keeps the row layout the same either way.
        holder.itemView.findViewById(R.id.ic_right).setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
