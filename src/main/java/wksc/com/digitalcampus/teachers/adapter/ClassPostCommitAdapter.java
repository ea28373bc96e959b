/*
 * Renders a class post's comments from CommentInfo items, writing commenter name, comment time and
 * text into a recycled row and loading the avatar with Glide, with the default avatar on failure.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CommentInfo;

/**
 * Comments of a class post: commenter's avatar, name, time and text.
 */
public class ClassPostCommitAdapter extends BaseListAdapter<CommentInfo> {

    public ClassPostCommitAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are looked up by id on each bind instead of being cached in a holder; all four
            // fields are set every time, so no earlier row's text survives reuse.
            convertView = inflater.inflate(R.layout.item_class_post_commit, null);
        }
        CommentInfo item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_commenter)).setText(item.fullName);
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.commentTime);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
