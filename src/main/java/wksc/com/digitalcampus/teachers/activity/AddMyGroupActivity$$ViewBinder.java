/*
 * Wires the view fields of AddMyGroupActivity to their layout ids. bind looks up seven required
 * views, six of them cast to their field types, plus the status spacer; unbind sets all seven
 * fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AddMyGroupActivity$$ViewBinder<T extends AddMyGroupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted field description when an id is absent, so every field is
   * set once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.et_groupName, "field 'etGroupName'");
    target.etGroupName = finder.castView(view, R.id.et_groupName, "field 'etGroupName'");
    view = finder.findRequiredView(source, R.id.ic_right, "field 'icRight'");
    target.icRight = finder.castView(view, R.id.ic_right, "field 'icRight'");
    view = finder.findRequiredView(source, R.id.gv_add, "field 'gvAdd'");
    target.gvAdd = finder.castView(view, R.id.gv_add, "field 'gvAdd'");
    view = finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'");
    target.etDescribe = finder.castView(view, R.id.et_describe, "field 'etDescribe'");
    view = finder.findRequiredView(source, R.id.member_num, "field 'memberNum'");
    target.memberNum = finder.castView(view, R.id.member_num, "field 'memberNum'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The status field is typed as a plain View, so it is assigned without a cast.
    target.status = view;
  }

  /**
   * Clears the same seven fields that bind filled, so the target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.etGroupName = null;
    target.icRight = null;
    target.gvAdd = null;
    target.etDescribe = null;
    target.memberNum = null;
    target.status = null;
  }
}
