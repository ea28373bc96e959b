/*
 * Lists people found by an invite search, each row showing a photo and a name, and routes taps to
 * an InvitePersonTransmitInter callback. What a tap does depends on the item's key. Key "1" shows
 * a hint row and calls toshow, and key "3" calls toGroupIn. Any other key marks the item with "1"
 * and hands it to transmit. The adapter reads the caller's list directly, so the caller must keep
 * that list and the adapter in step.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;

public class InviteSearchMamberAdapter extends RecyclerView.Adapter<InviteSearchMamberAdapter.MyViewHolder> {

    /**
     * The constructor replaces this initial empty list with its argument, so a null argument
     * leaves the field null.
     */
    public List<InvitePersonInfo> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Receives every tap action, so it must be non-null before any row is tapped.
     */
    InvitePersonTransmitInter invitePersonTransmitInter;

    public InviteSearchMamberAdapter(Context mContext, List<InvitePersonInfo> data, InvitePersonTransmitInter inter) {
        this.mContext = mContext;
        mData = data;
        this.invitePersonTransmitInter = inter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_child, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click listeners below capture info, so their calls act on this same object,
        // including any key change made on tap.
        final InvitePersonInfo info = mData.get(position);
        Glide.with(mContext)
                .load(info.getPersonPhone())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(holder.ivPhoto);
        holder.tvChildName.setText(info.getPersonName());
        // getKey must be non-null here. Every branch sets a new listener, replacing the one left
        // on a recycled row.
        if (info.getKey().equals("1")) {
            holder.llHint.setVisibility(View.VISIBLE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In all three branches, a tap on an item whose person id is blank is ignored.
                    if (!StringUtils.isBlank(mData.get(position).getPersonId())) {
                        invitePersonTransmitInter.toshow(info.getPersonId());
                    }
                }
            });
        } else if (info.getKey().equals("3")) {
            // Key "3" hides the hint and sends the person's id and name to toGroupIn.
            holder.llHint.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isBlank(mData.get(position).getPersonId()) && !info.getKey().equals("1")) {
                        invitePersonTransmitInter.toGroupIn(info.getPersonId(), info.getPersonName());
                    }
                }
            });
        } else {
            // Every key other than "1" and "3" ends up here.
            holder.llHint.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isBlank(mData.get(position).getPersonId()) && !info.getKey().equals("1")) {
                        // The key is set to "1" before transmit, so the guard fails on later taps
                        // through this listener and the item is not passed to transmit again.
                        info.setKey("1");
                        invitePersonTransmitInter.transmit(info);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, which must be non-null.
        return mData.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_childName)
        TextView tvChildName;
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.ll_group)
        RelativeLayout llgroup;
        @Bind(R.id.ll_hint)
        RelativeLayout llHint;
        @Bind(R.id.tv_hint)
        TextView tv_hint;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
