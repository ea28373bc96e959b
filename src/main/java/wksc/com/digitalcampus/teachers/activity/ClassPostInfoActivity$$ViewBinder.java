/*
 * Binds the views of ClassPostInfoActivity for ButterKnife. bind looks up fifteen views by
 * resource id in source, casts each one to its field type and stores it on the target, then sends
 * clicks on the title-bar back area to target.backLeft. unbind clears those same fifteen fields so
 * the activity stops holding view references. The fields have no access modifier in the activity,
 * so this class, which is in the same package, can assign them directly.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class ClassPostInfoActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.ClassPostInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lines first finds the view and
    // then casts it, so a missing id or a wrong view type fails at that point with the quoted
    // field name in the error.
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
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.loadMore, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.loadMore, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.et_emoji, "field 'etEmoji'");
    target.etEmoji = finder.castView(view, R.id.et_emoji, "field 'etEmoji'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    // The back area is not stored on the target. It only receives a click listener, and the
    // description names the method that the listener calls.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap calls backLeft only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLeft();
      }
    });
  }

  /**
   * Clears the fields that bind set. The click listener on the back area stays on that view.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.cirimgUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.ivVideo = null;
    target.layoutVideo = null;
    target.ivComment = null;
    target.commentNum = null;
    target.loadMore = null;
    target.layoutContent = null;
    target.etEmoji = null;
    target.tvMore = null;
    target.layoutComment = null;
  }
}
