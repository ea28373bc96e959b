/*
 * Looks up the feedback screen's back layout, tab group, count label and member list by id and
 * assigns each one to the matching activity field, cast to that field's type, so a missing view
 * fails here. unbind sets all four fields back to null so the views can be released.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AnnouncementFeedBack$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AnnouncementFeedBack> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.ly_title_bar_left, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'group'");
    target.group = finder.castView(view, R.id.tabs, "field 'group'");
    view = finder.findRequiredView(source, R.id.tv_feedbackNum, "field 'tvFeedBackNumber'");
    target.tvFeedBackNumber = finder.castView(view, R.id.tv_feedbackNum, "field 'tvFeedBackNumber'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_member, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.backLayout = null;
    target.group = null;
    target.tvFeedBackNumber = null;
    target.listView = null;
  }
}
