/*
 * Binds the announcement fragment's layout views into its fields and releases them again. The bind
 * method looks up each view by resource id in the given source, casts it to the field's type and
 * assigns it. Every lookup is required, so a layout missing any of these ids fails binding. The
 * unbind method nulls the same nine fields.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class AnnouncementRFragment$$ViewBinder<T extends AnnouncementRFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the fragment with its inflated view; each pair of
   * calls finds the view and casts it. The description string names the field in any error thrown.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.iv_allCheck, "field 'ivAllCheck'");
    target.ivAllCheck = finder.castView(view, R.id.iv_allCheck, "field 'ivAllCheck'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'allCheck'");
    target.allCheck = finder.castView(view, R.id.all_check, "field 'allCheck'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.view_edit, "field 'viewEdit'");
    target.viewEdit = finder.castView(view, R.id.view_edit, "field 'viewEdit'");
    // The list id rlv_systemMsg is bound to the field rlrecive.
    view = finder.findRequiredView(source, R.id.rlv_systemMsg, "field 'rlrecive'");
    target.rlrecive = finder.castView(view, R.id.rlv_systemMsg, "field 'rlrecive'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView, after which every bound field reads null.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.clearEditText = null;
    target.ivAllCheck = null;
    target.allCheck = null;
    target.delete = null;
    target.viewEdit = null;
    target.rlrecive = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
