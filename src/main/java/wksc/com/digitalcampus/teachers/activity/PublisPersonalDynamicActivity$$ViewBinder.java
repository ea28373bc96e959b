/*
 * Attaches the views of the publish-post layout to the matching fields of the activity and hooks
 * up its click handlers, then detaches the fields again. bind looks up each id in source, casts
 * the view to the field's declared type and stores it on target. The post text box and the emoji
 * button both send clicks to inputContent, and the keyboard button sends them to voiceClick.
 * unbind nulls the same eighteen fields that bind filled.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;

public class PublisPersonalDynamicActivity$$ViewBinder<T extends PublisPersonalDynamicActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per target after the layout has been set, so every id looked up here must exist in
     * that layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from the quoted description when the id is
        // not found, so a missing id stops binding instead of leaving a null field; castView
        // likewise fails when the view's class does not fit the field.
        view = finder.findRequiredView(source, R.id.with_meoji_layout, "field 'withMeojiLayout'");
        target.withMeojiLayout = finder.castView(view, R.id.with_meoji_layout, "field 'withMeojiLayout'");
        view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
        target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
        view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
        // This view is both stored and clickable, so its description names the field and the
        // method together.
        view = finder.findRequiredView(source, R.id.tweet_pub_content, "field 'tweetPubContent' and method 'inputContent'");
        target.tweetPubContent = finder.castView(view, R.id.tweet_pub_content, "field 'tweetPubContent'");
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread has handled it, so a quick double tap calls inputContent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputContent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_controller, "field 'videoController'");
        target.videoController = finder.castView(view, R.id.video_controller, "field 'videoController'");
        view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
        target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
        view = finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete'");
        target.videoDelete = finder.castView(view, R.id.video_delete, "field 'videoDelete'");
        view = finder.findRequiredView(source, R.id.video_record_layout, "field 'videoRecordLayout'");
        target.videoRecordLayout = finder.castView(view, R.id.video_record_layout, "field 'videoRecordLayout'");
        view = finder.findRequiredView(source, R.id.rg_comment, "field 'rgComment'");
        target.rgComment = finder.castView(view, R.id.rg_comment, "field 'rgComment'");
        view = finder.findRequiredView(source, R.id.layout_emoji, "field 'layoutEmoji'");
        // layoutEmoji and status are declared as plain View, so the found view is assigned without
        // a cast.
        target.layoutEmoji = view;
        view = finder.findRequiredView(source, R.id.emoji_face, "field 'vpEmoji'");
        target.vpEmoji = finder.castView(view, R.id.emoji_face, "field 'vpEmoji'");
        view = finder.findRequiredView(source, R.id.frag_point, "field 'fragPoint'");
        target.fragPoint = finder.castView(view, R.id.frag_point, "field 'fragPoint'");
        view = finder.findRequiredView(source, R.id.rv_addPic, "field 'rvAddPic'");
        target.rvAddPic = finder.castView(view, R.id.rv_addPic, "field 'rvAddPic'");
        view = finder.findRequiredView(source, R.id.ll_send_scope, "field 'll_send_scope'");
        target.ll_send_scope = finder.castView(view, R.id.ll_send_scope, "field 'll_send_scope'");
        view = finder.findRequiredView(source, R.id.tagFlow_scope, "field 'tagFlowScope'");
        target.tagFlowScope = finder.castView(view, R.id.tagFlow_scope, "field 'tagFlowScope'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = view;
        // The emoji button gets only a listener and no field; inputContent tells it apart from the
        // text box by view id.
        view = finder.findRequiredView(source, R.id.iv_emoji, "method 'inputContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputContent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard, "method 'voiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views and still
     * call back into target.
     */
    @Override public void unbind(T target) {
        target.withMeojiLayout = null;
        target.headerTitle = null;
        target.ivVideo = null;
        target.layoutBottomBar = null;
        target.bottomLayout = null;
        target.tweetPubContent = null;
        target.videoController = null;
        target.videoTime = null;
        target.videoDelete = null;
        target.videoRecordLayout = null;
        target.rgComment = null;
        target.layoutEmoji = null;
        target.vpEmoji = null;
        target.fragPoint = null;
        target.rvAddPic = null;
        target.ll_send_scope = null;
        target.tagFlowScope = null;
        target.status = null;
    }
}
