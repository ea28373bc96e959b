/*
 * Connects CourseScheduleActivity's back icon, course radio group, fragment frame and status bar
 * spacer to views in the source. bind finds each by id with findRequiredView, which fails with the
 * quoted field description if a view is absent. It casts every view except status, which is a
 * plain View. unbind nulls all four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CourseScheduleActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CourseScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rg_course, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_course, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.radioGroup = null;
    target.frameLayout = null;
    target.status = null;
  }
}
