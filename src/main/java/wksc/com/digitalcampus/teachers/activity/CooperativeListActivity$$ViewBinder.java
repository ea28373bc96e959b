/*
 * Binds four views of CooperativeListActivity's layout to its fields in bind and sets them back to
 * null in unbind; no click handlers are connected here.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeListActivity$$ViewBinder<T extends CooperativeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
    target.rlvAction = finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
    view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The empty field is declared as a plain View, so the found view is stored without a cast.
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.rlvAction = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
