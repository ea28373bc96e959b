/*
 * Attaches each view that the search screen uses to the matching field of the activity, looked up
 * by id through the `Finder`. The `Finder` lets one `bind` work against any source object that
 * holds the views. `findRequiredView` throws when a view is missing, and `castView` throws when a
 * view is not of the field's type, so a layout that lacks any of these ids fails at bind time.
 * `unbind` clears the same nine fields so the activity stops holding the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;

public class TeachResourcesSearchActivity$$ViewBinder<T extends TeachResourcesSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.tv_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.tagFlow_history, "field 'tagFlowHistory'");
    target.tagFlowHistory = finder.castView(view, R.id.tagFlow_history, "field 'tagFlowHistory'");
    // The `empty` and `status` fields are typed as plain `View`, so these two are assigned
    // directly without a cast.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.ll_record, "field 'layoutRecord'");
  }

  /**
   * This only nulls fields. The listeners that `initView` set on these views stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.clearEditText = null;
    target.cancel = null;
    target.delete = null;
    target.tagFlowHistory = null;
    target.empty = null;
    target.status = null;
    target.swipeContainer = null;
    target.recyclerView = null;
    target.layoutRecord = null;
  }
}
