/*
 * Shows one group notice passed in the intent as a TribeNotice parcelable under the key
 * "TribeNotice". onCreate binds the views, sets the title bar, then fills the avatar, editor name,
 * time, title and body from that notice. The pinned label is shown only when the notice is marked
 * top. Nothing is loaded from the network apart from the avatar image.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TribeNotice;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NoticeDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initTitle();
        // The notice must be in the intent; every view below is filled from this one object.
        TribeNotice noticeItem = (TribeNotice) getIntent().getParcelableExtra("TribeNotice");
        // The default avatar serves both as placeholder and as error image, so a slow, missing or
        // failed avatar URL still shows a picture, cropped to fill the round view.
        Glide.with(me)
                .load(noticeItem.getModifyAvatar())
                .centerCrop()
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(avatar);
        tvTime.setText(noticeItem.getModifyTime());
        tvName.setText(noticeItem.getModifyName());
        tvTitle.setText(noticeItem.getTitle());
        tvContent.setText(noticeItem.getGroupNotice());
        // The flag view shows the pinned mark only for a top notice and is removed from layout
        // otherwise.
        if(noticeItem.isNoticeTop()){
            tvFlag.setVisibility(View.VISIBLE);
        }else{
            tvFlag.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the title text and makes the left button close the screen.
     */
    private void initTitle() {
        titleHeadBar.setTitle("群公告详情");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
