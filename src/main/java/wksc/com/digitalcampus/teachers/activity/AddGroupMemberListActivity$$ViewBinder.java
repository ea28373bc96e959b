/*
 * Connects AddGroupMemberListActivity to four views in its layout: the title bar, the member
 * ListView, the empty-state text and a selection operation bar. bind finds each by id and casts it
 * into the target's field. unbind nulls them all again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

// Generated code from Butter Knife. Do not modify!
public class AddGroupMemberListActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AddGroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lv_child, "field 'lvChild'");
    target.lvChild = finder.castView(view, R.id.lv_child, "field 'lvChild'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.select_operation, "field 'selectOperation'");
    // selectOperation is declared as a plain View, so no cast is needed.
    target.selectOperation = view;
  }

  /**
   * Nulls each field bound above so the activity drops its view references once unbound.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.lvChild = null;
    target.empty = null;
    target.selectOperation = null;
  }
}
