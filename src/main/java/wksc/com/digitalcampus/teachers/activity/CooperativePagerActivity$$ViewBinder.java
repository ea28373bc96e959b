/*
 * Connects the nine view fields of CooperativePagerActivity, from the title layout to the search
 * edit text, to views in the given source. bind resolves each id with findRequiredView, which
 * fails with the quoted field description when the view is missing. castView then casts each view
 * to its field's type. unbind sets every field back to null, so the activity holds no views after
 * teardown.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativePagerActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CooperativePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.rl_title, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so the found view is assigned without a cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.manage, "field 'manage'");
    target.manage = finder.castView(view, R.id.manage, "field 'manage'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    // clearEditText is bound here even though onCreate hides it straight away; the search and
    // confirm handlers show and hide it later.
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
  }

  @Override
  public void unbind(T target) {
    target.relativeLayout = null;
    target.status = null;
    target.icBack = null;
    target.radiogroup = null;
    target.manage = null;
    target.search = null;
    target.confirm = null;
    target.right = null;
    target.clearEditText = null;
  }
}
