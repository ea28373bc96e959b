/*
 * Shows comments in a RecyclerView. The holder caches the four views once, and binding fills in
 * the commenter name, formatted time, text and an avatar that Glide fetches from the file service
 * by avatar id.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.VideoCommentInfo;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Comments on an activity video. createTime holds epoch milliseconds as text and is shown as a
 * date; any other text is shown as it is.
 */
public class NetCommentAdapter extends FooterAdapter<VideoCommentInfo> {


    public NetCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_class_post_commit, parent, false));
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder thisHolder = (ViewHolder) holder;
        VideoCommentInfo item = mList.get(position);
        // Defaults to the raw text, so any value that fails to parse is shown as received.
        String time = item.createTime;
        try {
            // Parses the text as epoch milliseconds and formats it in the device time zone. E.g.
            // "abc", or null, throws NumberFormatException, and the raw value stays.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            // not a timestamp
        }
        thisHolder.tvCommenter.setText(item.commentatorName);
        thisHolder.tvTime.setText(time);
        thisHolder.tvContent.setText(item.content);
        // The avatar id is appended to the original-file address. A failed load shows the default
        // avatar.
        Glide.with(mContext).load("http://files.campus.example/gateway/zuul/filesystem/api/data/original/" + item.accountAvatar)
                .centerCrop().error(R.drawable.image_default_avatar).into(thisHolder.ivPhoto);
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    /**
     * Looks up the views once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvCommenter;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvCommenter = (TextView) view.findViewById(R.id.tv_commenter);
            tvTime = (TextView) view.findViewById(R.id.tv_comment_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
