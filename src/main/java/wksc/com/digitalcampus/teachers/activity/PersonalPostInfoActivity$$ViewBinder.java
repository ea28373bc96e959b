/*
 * Connects each view field of PersonalPostInfoActivity to its view in the inflated layout, and
 * connects the title bar's left area to backLeft. When the activity calls ButterKnife.bind,
 * ButterKnife runs bind. For each id, bind looks the view up through the Finder, casts it to the
 * field's declared type and stores it on the target. unbind later clears the same fields. bind
 * must run after the content view is set, because every lookup here is required.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.NestedListView;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.multiImageView.MultiImageView;

/**
 * Generic over T so that a subclass of the activity can use the same bindings. The activity's
 * fields are package-private, which lets this class, in the same package, assign them directly.
 */
public class PersonalPostInfoActivity$$ViewBinder<T extends PersonalPostInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each pair of lines first finds the view,
    // which fails with the quoted field name in the message if source lacks the id, and then casts
    // it to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.tv_comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.loadMore, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.loadMore, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.et_emoji, "field 'etEmoji'");
    target.etEmoji = finder.castView(view, R.id.et_emoji, "field 'etEmoji'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_prase_num, "field 'tvParase'");
    target.tvParase = finder.castView(view, R.id.tv_prase_num, "field 'tvParase'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share_num, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.prase_view, "field 'llPrase'");
    target.llPrase = finder.castView(view, R.id.prase_view, "field 'llPrase'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_view, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.iv_prase, "field 'ivPrase'");
    target.ivPrase = finder.castView(view, R.id.iv_prase, "field 'ivPrase'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    // Fields with underscore names are bound the same way. The quoted description only feeds error
    // messages, so it should match the field for those messages to point at the right binding.
    view = finder.findRequiredView(source, R.id.tv_inside_content, "field 'tv_inside_content'");
    target.tv_inside_content = finder.castView(view, R.id.tv_inside_content, "field 'tv_inside_content'");
    view = finder.findRequiredView(source, R.id.ll_inside_title, "field 'll_inside_title'");
    target.ll_inside_title = finder.castView(view, R.id.ll_inside_title, "field 'll_inside_title'");
    view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
    target.layoutTransfer = finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
    view = finder.findRequiredView(source, R.id.et_transfer, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.et_transfer, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'send'");
    target.send = finder.castView(view, R.id.tv_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.comment_view, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.tv_jump_resource, "field 'tv_resource'");
    target.tv_resource = finder.castView(view, R.id.tv_jump_resource, "field 'tv_resource'");
    view = finder.findRequiredView(source, R.id.tv_zfdel, "field 'tvZfdel'");
    target.tvZfdel = finder.castView(view, R.id.tv_zfdel, "field 'tvZfdel'");
    // This view is looked up only to attach a click listener. It is not stored on the target, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a quick double tap calls backLeft only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.backLeft();
      }
    });
  }

  /**
   * Sets every field bound above back to null, in the same order, so the activity stops holding
   * its views. The click listener attached in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.cirimgUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.layoutVideo = null;
    target.commentNum = null;
    target.loadMore = null;
    target.layoutContent = null;
    target.etEmoji = null;
    target.tvMore = null;
    target.tvParase = null;
    target.tvShare = null;
    target.llPrase = null;
    target.shareLayout = null;
    target.ivPrase = null;
    target.ivVideo = null;
    target.tv_inside_content = null;
    target.ll_inside_title = null;
    target.layoutTransfer = null;
    target.clearEditText = null;
    target.send = null;
    target.layoutComment = null;
    target.tv_resource = null;
    target.tvZfdel = null;
  }
}
