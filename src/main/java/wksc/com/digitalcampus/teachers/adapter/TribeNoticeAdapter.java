/*
 * Shows TribeNotice items in reused item_class_post_commit rows: editor name, modify time, title
 * and the editor's avatar loaded with Glide. A tap starts NoticeDetailActivity with the notice
 * under "TribeNotice".
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TribeNotice;
import wksc.com.digitalcampus.teachers.yunwang.NoticeDetailActivity;

/**
 * 群公告列表: who last changed each notice, when, and its title. A tap opens the notice.
 */
public class TribeNoticeAdapter extends BaseListAdapter<TribeNotice> {

    public TribeNoticeAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post_commit, null);
        }
        final TribeNotice item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_commenter)).setText(item.getModifyName());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.getModifyTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getTitle());
        // A new load into the same reused ImageView replaces Glide's earlier request for it, so a
        // recycled row does not keep a previous avatar. image_default_avatar is shown on failure.
        Glide.with(mContext).load(item.getModifyAvatar()).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        // Rebound on every getView, so a tap always opens the notice shown in that row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                intent.putExtra("TribeNotice", item);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
