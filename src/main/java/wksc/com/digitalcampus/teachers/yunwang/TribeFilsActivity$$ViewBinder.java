/*
 * Copies four views from the activity's layout into the matching fields of a TribeFilsActivity and
 * clears them again. bind must run after the layout is set, because each lookup is required.
 * unbind drops the references.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TribeFilsActivity$$ViewBinder<T extends TribeFilsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's type. The description string names
   * the field in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
    target.rlvAction = finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
    view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls every field that bind filled, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.rlvAction = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
