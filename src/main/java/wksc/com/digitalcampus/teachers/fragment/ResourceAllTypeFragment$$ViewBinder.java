/*
 * Binds the fragment's tag flow field to the required view with ID tagFlow_type, failing if that
 * view is absent, and clears the field on unbind.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceAllTypeFragment$$ViewBinder<T extends ResourceAllTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagFlow_type, "field 'tagFlow'");
    target.tagFlow = finder.castView(view, R.id.tagFlow_type, "field 'tagFlow'");
  }

  @Override
  public void unbind(T target) {
    target.tagFlow = null;
  }
}
