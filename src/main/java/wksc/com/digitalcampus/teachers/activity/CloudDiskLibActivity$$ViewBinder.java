/*
 * Binds CloudDiskLibActivity's title bar, expandable list, batch bar, search view, empty text,
 * swipe-refresh layout and download progress bar by id. Each lookup uses findRequiredView, so a
 * layout that lacks any of these ids fails at bind time.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskLibActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskLibActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.batch, "field 'batch'");
    target.batch = finder.castView(view, R.id.batch, "field 'batch'");
    // search is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.downloadProgeress, "field 'downloadProgeress'");
    target.downloadProgeress = finder.castView(view, R.id.downloadProgeress, "field 'downloadProgeress'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.expandableListView = null;
    target.batch = null;
    target.search = null;
    target.empty = null;
    target.refreshLayout = null;
    target.downloadProgeress = null;
  }
}
