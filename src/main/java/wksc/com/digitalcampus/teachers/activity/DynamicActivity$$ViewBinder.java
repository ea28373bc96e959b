/*
 * Copies the views of DynamicActivity's inflated layout into its fields and clears them again.
 * bind looks up each id with findRequiredView, which throws with the quoted field description in
 * its message if the id is absent. castView then converts the view to the field's declared type.
 * unbind nulls the same six fields so the activity stops referencing its views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DynamicActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.frame, "field 'frameLayout'");
    // No cast is needed here because the status field is declared as a plain View.
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.rg_dynamic, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.rg_dynamic, "field 'radioGroup'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.rb_class_dynamic, "field 'rbClassDynamic'");
    target.rbClassDynamic = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.rb_class_dynamic, "field 'rbClassDynamic'");
  }

  /**
   * Clears exactly the fields that bind assigned, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.status = null;
    target.iv_more = null;
    target.iv_back = null;
    target.radioGroup = null;
    target.rbClassDynamic = null;
  }
}
