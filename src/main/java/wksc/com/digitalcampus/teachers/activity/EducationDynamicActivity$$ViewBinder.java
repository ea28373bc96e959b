/*
 * Fills EducationDynamicActivity's radio group, news button and title header fields from its
 * layout. It uses findRequiredView, so a missing id throws with the quoted field description, and
 * castView to convert each view to its declared field type. unbind sets the same three fields back
 * to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

public class EducationDynamicActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.EducationDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.news, "field 'radioButton'");
    target.radioButton = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.news, "field 'radioButton'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.headerTitle, "field 'titleBar'");
    target.titleBar = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.headerTitle, "field 'titleBar'");
  }

  /**
   * Must list every field that bind assigns, so that none keeps a view after unbinding.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton = null;
    target.titleBar = null;
  }
}
