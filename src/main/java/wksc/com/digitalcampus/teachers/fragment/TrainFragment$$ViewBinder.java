/*
 * Binds three views of TrainFragment by id: the RecyclerView to rlvTrain, the plain empty view,
 * and the SwipeRefreshLayout under sp_layout to swipeContainer. Each lookup is required, so a
 * missing id fails with the quoted field name. unbind sets all three fields back to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class TrainFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.TrainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_train, "field 'rlvTrain'");
    target.rlvTrain = finder.castView(view, R.id.rlv_train, "field 'rlvTrain'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.rlvTrain = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
