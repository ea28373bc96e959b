/*
 * Connects the three views CooperativeFragment marks with @Bind to its fields, matching them by
 * id, and clears them again on unbind. Each lookup goes through findRequiredView, so a layout that
 * lacks one of these ids fails in bind instead of leaving a null field.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.CooperativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
    target.rlvAction = finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
    view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The empty view is kept as a plain View, so it needs no cast.
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.rlvAction = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
