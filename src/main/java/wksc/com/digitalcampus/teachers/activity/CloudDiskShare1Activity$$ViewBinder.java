/*
 * Binds the title bar, empty-state label and tree container of the shared-documents screen to the
 * activity's fields. Each view is found with findRequiredView, which throws if the id is missing,
 * and cast with castView. unbind sets all three fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskShare1Activity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskShare1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.empty = null;
    target.container = null;
  }
}
