/*
 * Shows an organization path as a horizontal chain of titles, one per Organization in mList, using
 * the item_org_title row layout. Rows come from FooterAdapter's content-item hooks, with no footer
 * and one view type. The last entry is styled as the current level.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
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

public class OrganizationTitleAdapter extends FooterAdapter<Organization> {

    public OrganizationTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_org_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        Organization item = mList.get(position);
        ((TitleViewHolder) holder).title.setText(item.getOrgName());
        // For the last item the arrow is hidden and the show_content color is used. Every other
        // item shows the arrow and uses statusbar_bg. Both branches set visibility and color, so a
        // recycled holder never keeps the other state. For example, with a list of three,
        // positions 0 and 1 show arrows and position 2 does not.
        if (position==mList.size()-1){
            ((TitleViewHolder) holder).icRight.setVisibility(View.GONE);
            ((TitleViewHolder) holder).title.setTextColor(mContext.getResources().getColor(R.color.show_content));
        }else {
            ((TitleViewHolder) holder).icRight.setVisibility(View.VISIBLE);
            ((TitleViewHolder) holder).title.setTextColor(mContext.getResources().getColor(R.color.statusbar_bg));
        }
    }

    @Override
    public int getContentItemType(int position) {
        // All rows share view type 0, so any TitleViewHolder can be recycled for any position.
        return 0;
    }


    /**
     * ButterKnife fills in the title and arrow views when the holder is built.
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
