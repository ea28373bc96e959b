/*
 * Binds CloudDiskMainActivity's title bar and list view by id and casts each one to its field's
 * type; findRequiredView fails if either id is missing from the layout.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskMainActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Clears both fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.listView = null;
  }
}
