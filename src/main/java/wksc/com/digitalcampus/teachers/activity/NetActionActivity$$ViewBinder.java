/*
 * Connects NetActionActivity's view fields to its inflated layout. bind looks up each of ten ids
 * in source, casts the view when the field has a narrower type, and stores it on the target.
 * unbind clears the same ten fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class NetActionActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.NetActionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, and the error names the field. The layout must
   * therefore already be in place, as onCreate ensures by calling setContentView before
   * ButterKnife.bind.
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
    // llFilter, empty and viewDivider are declared as plain View, so the found view is stored
    // without a cast.
    target.llFilter = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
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
   * Only the references are dropped and the views themselves are left alone. Any later read of
   * these fields returns null.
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
