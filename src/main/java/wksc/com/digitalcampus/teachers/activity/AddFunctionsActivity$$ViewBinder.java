/*
 * Connects AddFunctionsActivity to two views from its layout, a RecyclerView and a TitleHeaderBar.
 * bind looks up each view by id and casts it into the matching field. unbind nulls both fields
 * again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

// Generated code from Butter Knife. Do not modify!
public class AddFunctionsActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AddFunctionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clv_add_functions, "field 'clvAddFunctions'");
    // findRequiredView makes a missing id fail the bind instead of leaving the field null.
    target.clvAddFunctions = finder.castView(view, R.id.clv_add_functions, "field 'clvAddFunctions'");
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
  }

  /**
   * Clearing the fields stops the activity holding views after ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.clvAddFunctions = null;
    target.titleHeadBar = null;
  }
}
