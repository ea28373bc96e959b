/*
 * Lists cooperative lesson preparation entries in a RecyclerView through FooterAdapter, one
 * icon-and-title row per CooperatevieModel, with the base class's load-more footer turned on.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 协同备课列表, with the load-more footer. Taps are handled by the screen.
 */
public class CooperativeListAdapter extends FooterAdapter<CooperatevieModel> {

    public CooperativeListAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        // true turns on the footer row that FooterAdapter supplies below the content rows.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img_text, parent, false);
        ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(R.drawable.img_network03);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(mList.get(position).getTitle());
    }

    @Override
    public int getContentItemType(int position) {
        // Every content row uses the same view type, 0.
        return 0;
    }
}
