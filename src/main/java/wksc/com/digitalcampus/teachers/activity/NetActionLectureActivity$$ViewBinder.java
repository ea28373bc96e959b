/*
 * Binds the activity's ten annotated view fields to views in the inflated layout and clears them
 * again. bind looks each field up by its resource id in the source and casts it to the field's
 * declared type, and unbind sets the same fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NetActionLectureActivity$$ViewBinder<T extends NetActionLectureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from the layout, so
   * every one of these ids must exist in the layout passed in. Each cast targets the field type
   * declared on the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
    target.rlvAction = finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
    view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.ll_fliter, "field 'llFilter'");
    target.llFilter = finder.castView(view, R.id.ll_fliter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.itv_allAction, "field 'itvAllAction'");
    target.itvAllAction = finder.castView(view, R.id.itv_allAction, "field 'itvAllAction'");
    view = finder.findRequiredView(source, R.id.itv_organizational, "field 'itvOrganizational'");
    target.itvOrganizational = finder.castView(view, R.id.itv_organizational, "field 'itvOrganizational'");
    view = finder.findRequiredView(source, R.id.itv_filter, "field 'itvFilter'");
    target.itvFilter = finder.castView(view, R.id.itv_filter, "field 'itvFilter'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.search = null;
    target.rlvAction = null;
    target.swipeContainer = null;
    target.llFilter = null;
    target.empty = null;
    target.itvAllAction = null;
    target.itvOrganizational = null;
    target.itvFilter = null;
    target.viewDivider = null;
  }
}
