/*
 * Connects MyUploadFragment's list, its pull-to-refresh container and its empty-state view to the
 * fragment's fields by id. bind fails if the layout lacks any of the three ids. unbind sets all
 * three to null, so nothing reads them between teardown and the next bind.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MyUploadFragment$$ViewBinder<T extends MyUploadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // empty is a plain View, so it is stored without a cast.
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
