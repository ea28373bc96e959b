/*
 * Binds WithHeaderActivity's RecyclerView and SwipeRefreshLayout fields by resource id for
 * ButterKnife.bind. unbind nulls both fields again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import wksc.com.digitalcampus.teachers.R;

public class WithHeaderActivity$$ViewBinder<T extends WithHeaderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeContainer = null;
  }
}
