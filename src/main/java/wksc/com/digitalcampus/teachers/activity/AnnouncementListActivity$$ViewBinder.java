/*
 * Binds the announcement list screen's fragment container, tab group, back icon, status
 * placeholder, edit label and received tab to the activity fields by id. Each view is cast to its
 * declared type, so a missing or mismatched view fails during bind. unbind clears all six fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AnnouncementListActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AnnouncementListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'group'");
    target.group = finder.castView(view, R.id.radiogroup, "field 'group'");
    view = finder.findRequiredView(source, R.id.ic_back, "field 'imBack'");
    target.imBack = finder.castView(view, R.id.ic_back, "field 'imBack'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is a plain View, so it is stored without a cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.radio_recave, "field 'radioRecave'");
    target.radioRecave = finder.castView(view, R.id.radio_recave, "field 'radioRecave'");
  }

  @Override
  public void unbind(T target) {
    target.frameLayout = null;
    target.group = null;
    target.imBack = null;
    target.status = null;
    target.tvEdit = null;
    target.radioRecave = null;
  }
}
