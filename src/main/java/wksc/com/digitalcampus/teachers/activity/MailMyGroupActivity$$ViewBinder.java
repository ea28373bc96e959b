/*
 * Binds the four views of the group screen's layout to MailMyGroupActivity's fields and clears
 * them again. bind finds each required view by resource ID in source, casts it to the field's type
 * and assigns it to target. unbind sets the same four fields to null, so after it the views are no
 * longer reachable through the activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MailMyGroupActivity$$ViewBinder<T extends MailMyGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an ID is absent from source,
    // so a layout missing any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.filter_groups, "field 'filterGroups'");
    target.filterGroups = finder.castView(view, R.id.filter_groups, "field 'filterGroups'");
    view = finder.findRequiredView(source, R.id.lv_groups, "field 'lvGroups'");
    target.lvGroups = finder.castView(view, R.id.lv_groups, "field 'lvGroups'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.filterGroups = null;
    target.lvGroups = null;
    target.empty = null;
  }
}
