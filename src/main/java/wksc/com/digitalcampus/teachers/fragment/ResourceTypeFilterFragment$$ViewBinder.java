/*
 * On bind, looks up the radio_group container and the rb_system_recommend and rb_expert_recommend
 * buttons in the source. It stores each one, cast to the declared type, in the target's
 * radioGroup, systemRecomm and expertRecomm fields. Unbind sets all three back to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceTypeFilterFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ResourceTypeFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    // Each lookup is required, so a layout missing any of these ids fails during bind instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.rb_system_recommend, "field 'systemRecomm'");
    target.systemRecomm = finder.castView(view, R.id.rb_system_recommend, "field 'systemRecomm'");
    view = finder.findRequiredView(source, R.id.rb_expert_recommend, "field 'expertRecomm'");
    target.expertRecomm = finder.castView(view, R.id.rb_expert_recommend, "field 'expertRecomm'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.systemRecomm = null;
    target.expertRecomm = null;
  }
}
