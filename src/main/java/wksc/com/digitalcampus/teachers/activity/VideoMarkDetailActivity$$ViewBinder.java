/*
 * Binds the views of VideoMarkDetailActivity for ButterKnife.bind. bind looks up each required
 * view by resource id in the source and assigns it to the matching field of the target, casting
 * where the field type needs it. unbind sets those same six fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import wksc.com.digitalcampus.teachers.R;

public class VideoMarkDetailActivity$$ViewBinder<T extends VideoMarkDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.title_head_bar, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The status field is declared as a plain View, so the found view is assigned without a
    // castView step.
    target.status = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'edit_text'");
    target.edit_text = finder.castView(view, R.id.edit_text, "field 'edit_text'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.status = null;
    target.name = null;
    target.time = null;
    target.btnUpdate = null;
    target.edit_text = null;
  }
}
