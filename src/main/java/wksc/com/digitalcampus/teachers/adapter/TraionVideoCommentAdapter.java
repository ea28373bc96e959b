/*
 * Binds TrainContentComment notes into item_class_post_commit rows without a footer, reusing
 * NetCommentAdapter.ViewHolder for its view fields. A tap starts VideoMarkDetailActivity with the
 * note under "TrainContentComment".
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.VideoMarkDetailActivity;
import wksc.com.digitalcampus.teachers.modul.TrainContentComment;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Notes taken on a training video. A tap opens the note's detail screen.
 */
public class TraionVideoCommentAdapter extends FooterAdapter<TrainContentComment> {


    public TraionVideoCommentAdapter(Activity context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // onBindContentItemView casts back to NetCommentAdapter.ViewHolder, so the holder created
        // here must stay that type. The single content type 0 keeps every row on this holder.
        return new NetCommentAdapter.ViewHolder(inflater.inflate(R.layout.item_class_post_commit, parent, false));
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        NetCommentAdapter.ViewHolder thisHolder = (NetCommentAdapter.ViewHolder) holder;
        final TrainContentComment item = mList.get(position);
        // Each note shows the default avatar; no user picture is loaded.
        thisHolder.ivPhoto.setImageResource(R.drawable.image_default_avatar);
        thisHolder.tvCommenter.setText(item.getUserName());
        // getAddDate is shown as the text it already holds, with no date formatting.
        thisHolder.tvTime.setText(item.getAddDate());
        thisHolder.tvContent.setText(item.getNoteContent());
        thisHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoMarkDetailActivity.class);
                intent.putExtra("TrainContentComment", item);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
