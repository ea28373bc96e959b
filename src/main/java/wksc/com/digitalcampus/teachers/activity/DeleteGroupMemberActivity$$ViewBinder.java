/*
 * Binds the five views of DeleteGroupMemberActivity's layout to its fields and releases them. Each
 * view is required: findRequiredView fails if the id is missing from the inflated layout, and
 * castView converts it to the field's declared type, such as LoadMoreListView for the member list
 * and CheckBox for select-all. unbind sets every field back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;

public class DeleteGroupMemberActivity$$ViewBinder<T extends DeleteGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lmlv_member, "field 'lmlvMember'");
    target.lmlvMember = finder.castView(view, R.id.lmlv_member, "field 'lmlvMember'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll'");
    target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so no reference to the old views is kept.
    target.headerTitle = null;
    target.lmlvMember = null;
    target.empty = null;
    target.checkAll = null;
    target.delete = null;
  }
}
