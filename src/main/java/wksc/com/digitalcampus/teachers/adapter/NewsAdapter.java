/*
 * Lists news in a RecyclerView. Each row loads the item's picture with Glide and shows its title
 * and time; a tap starts the news detail screen with the item and its address.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.NewsDatailActivity;
import wksc.com.digitalcampus.teachers.modul.MyCource;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 新闻列表: picture, title and time. A tap opens the news item.
 */
public class NewsAdapter extends FooterAdapter<MyCource> {


    public NewsAdapter(Activity context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_img_text, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        final MyCource item = mList.get(position);
        // A failed picture load shows the placeholder image, and centerCrop fills the view.
        Glide.with(mContext).load(item.getNewImg()).centerCrop().error(R.drawable.image_no_02)
                .into((ImageView) holder.itemView.findViewById(R.id.iv_img));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(item.getNewsTime());
        // Set on every bind, replacing the listener a recycled row had, so a tap opens the item
        // now bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDatailActivity.class);
                // The whole item is passed as an extra, which needs MyCource to be Serializable or
                // Parcelable. Title and url are also sent as separate extras under those keys.
                intent.putExtra("MyCource", item);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getNewsUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
