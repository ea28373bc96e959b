/*
 * Fills a ListView of personal-post comments, one PersonalComment per row, with the commenter
 * name, comment time, text and avatar. Rows are recycled through a ViewHolder stored in the
 * convertView tag. Avatars load through Glide from a thumbnail address built from the avatar id.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.PersonalComment;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;

public class PersonalPostCommitAdapter extends BaseListAdapter<PersonalComment> {

    public PersonalPostCommitAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is passed in. Its holder is stored as
        // the tag so that later calls can fetch it without looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post_commit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalComment item = mList.get(position);
        if (item!=null){
            holder.tvCommentTime.setText(item.getPiTime());
            // The buffer is never added to, so it adds nothing to the text and its length passed
            // below is 0.
            StringBuffer content = new StringBuffer();
            holder.tvCommenter.setText(item.getUserName());
            holder.tvContent.setText(content + item.getContent(), content.length());
            // A non-empty avatar id is appended to the thumbnail path and loaded at a tenth of its
            // size first, then center-cropped into the round image.
            if (!StringUtils.isEmpty(item.getAvatar())){
                Glide.with(mContext)
                        .load("http://files.example/gateway/zuul/filesystem/file/thumbnail/"+item.getAvatar())
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.ivPhoto);
            } else {
                // Cancels any load still pending on this recycled ImageView and blanks it, so a
                // row without an avatar does not show the previous row's photo.
                Glide.clear(holder.ivPhoto);
                holder.ivPhoto.setImageDrawable(null);
            }
        }
            return convertView;

    }

    static class ViewHolder {
        @Bind(R.id.iv_photo) CircleImageView ivPhoto;
        @Bind(R.id.tv_commenter) TextView tvCommenter;
        @Bind(R.id.tv_comment_time) TextView tvCommentTime;
        @Bind(R.id.tv_content) EmojiTextView tvContent;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
