/*
 * Numbered horizontal picker of students. Binding draws each position as its 1-based number,
 * coloured by whether it equals currentPosition. A tap or a call to select moves currentPosition,
 * redraws all rows and notifies the listener.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CorrectStudentModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Strip of numbered students whose answers are being corrected. The current one is highlighted;
 * selecting one, by tap or through select, tells the listener.
 */
public class CorrectStudentAdapter extends FooterAdapter<CorrectStudentModel> {

    /**
     * Index into mList of the highlighted student. It starts at 0, so the first student is
     * highlighted until it changes.
     */
    private int currentPosition;
    private OnItemSelectListener itemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public CorrectStudentAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index, with no redraw and no listener call, so the caller must refresh the
     * list itself.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Order matters: the index is stored and the rows redrawn before the listener runs, so the
     * listener sees the new highlight already in place.
     */
    public void select(int position) {
        currentPosition = position;
        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(position);
        }
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_att_file, parent, false);
        // one number per student, side by side in the strip
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_name);
        // Shows the 1-based number, e.g. position 0 is labelled 1.
        tvName.setText(String.valueOf(position + 1));
        tvName.setTextColor(position == currentPosition ? Color.parseColor("#2196F3") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at this bind. Each rebind replaces the listener.
                select(position);
            }
        });
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
