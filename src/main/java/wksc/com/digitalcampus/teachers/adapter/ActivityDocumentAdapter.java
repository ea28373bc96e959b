/*
 * Shows a course activity's documents in a RecyclerView by binding each ActivityDocument's title
 * into the shared single-text file row; the FooterAdapter base supplies mList and inflater and
 * calls the create and bind hooks below.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ActivityDocument;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Documents of a course activity, by title. Taps are handled by the screen.
 */
public class ActivityDocumentAdapter extends FooterAdapter<ActivityDocument> {

    public ActivityDocumentAdapter(Context context) {
        super(context);
    }

    /**
     * No load-more footer here, so every adapter position is a content row.
     */
    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // A bare anonymous holder is enough, because binding looks the title view up by id on each
        // call.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_att_file, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mList.get(position).getDocumentTitle());
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
