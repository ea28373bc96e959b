/*
 * Shows an organization path as a row of titles in a RecyclerView, one title per Organization in
 * mList. The shared FooterAdapter base creates and binds the rows through
 * onCreateContentItemViewHolder and onBindContentItemView. All rows use one view type, and no
 * footer is added.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Organization;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class OrganTitleAdapter extends FooterAdapter<Organization> {

    public OrganTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        // Returning false keeps the base adapter from adding its footer row, so every adapter
        // position is a content item.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with the parent for layout params but without attaching it, as
        // RecyclerView requires.
        View view = inflater.inflate(R.layout.item_mail_org_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        Organization item = mList.get(position);
        ((TitleViewHolder) holder).title.setText(item.getOrgName());
        // Only the last organization, the current level, is drawn in grey; every earlier level is
        // blue. With three items, positions 0 and 1 are blue and position 2 is grey.
        if (position==mList.size()-1){
            ((TitleViewHolder) holder).title.setTextColor(Color.parseColor("#999999"));
        }else {
            ((TitleViewHolder) holder).title.setTextColor(Color.parseColor("#119fea"));
        }
    }

    @Override
    public int getContentItemType(int position) {
        // A single content view type, so every row reuses the same TitleViewHolder layout.
        return 0;
    }


    /**
     * Holds the title and icon views of one row; ButterKnife fills them from the inflated item
     * view.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title) TextView title;
        @Bind(R.id.ic_right)ImageView icRight;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
