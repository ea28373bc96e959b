/*
 * Feeds a RecyclerView with activity members, each on the member-picker row with the check box
 * hidden. The name is set as text, and Glide loads the avatar straight from the member's avatar
 * address.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.NetWorkEvaluationModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Members of a net research activity: avatar and name per row.
 */
public class EvaluateMemberAdapter extends FooterAdapter<NetWorkEvaluationModel.ActivityMembersBean> {


    public EvaluateMemberAdapter(Activity context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mail_choose_member, parent, false);
        // Hidden once per holder, and reuse keeps it hidden.
        view.findViewById(R.id.check_box).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        NetWorkEvaluationModel.ActivityMembersBean item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.fullName);
        // A failed load falls back to the default avatar, and centerCrop fills the square view.
        Glide.with(mContext).load(item.avatar).error(R.drawable.image_default_avatar).centerCrop()
                .into((ImageView) holder.itemView.findViewById(R.id.iv_photo));
    }

    /**
     * Every row shares one layout, so a single view type, 0, covers all rows.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
