/*
 * Looks up the four views of GroupNoticeHisActivity by resource id and stores them in its fields,
 * casting each one to the field's type. unbind sets the same fields back to null so the activity
 * no longer holds the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class GroupNoticeHisActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.GroupNoticeHisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description when the id is absent from
   * source. The empty field is a plain View, so it is stored without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.lmlv_notice, "field 'lmlvNotice'");
    target.lmlvNotice = finder.castView(view, R.id.lmlv_notice, "field 'lmlvNotice'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.empty = null;
    target.lmlvNotice = null;
    target.swipeContainer = null;
  }
}
