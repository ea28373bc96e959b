/*
 * Binds CloudDiskLib1Activity's title bar, empty-text view and tree container by id and casts each
 * one to its field's type. findRequiredView fails when an id is absent, so the layout must hold
 * all three.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskLib1Activity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskLib1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears the same three fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.empty = null;
    target.container = null;
  }
}
