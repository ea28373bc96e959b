/*
 * Connects AddGroupActivity to seven views from the group-creation layout. These are the title
 * bar, the name and description fields, the right icon, the member grid, the member count label
 * and a status spacer. bind finds each required view by id and casts it into the target's field.
 * unbind nulls them all so the activity no longer holds them.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.NestedGridView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

// Generated code from Butter Knife. Do not modify!
public class AddGroupActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AddGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    // Each castView converts the found view to the field's declared type, for example
    // TitleHeaderBar here and NestedGridView for gvAdd.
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
    // The status field is a plain View, so the found view is assigned directly with no cast.
    target.status = view;
  }

  /**
   * Every field set in bind is nulled here, and in the same order.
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
