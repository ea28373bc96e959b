/*
 * Connects five views of the group management layout to ManageMyGroupActivity's fields by id, and
 * clears them again. bind must run after the content view is set. findRequiredView names the field
 * in its message when an id is missing, and unbind nulls each field so the activity no longer
 * references the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ManageMyGroupActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.ManageMyGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_add_group, "field 'tvAddGroup'");
    target.tvAddGroup = finder.castView(view, R.id.tv_add_group, "field 'tvAddGroup'");
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerBar'");
    target.headerBar = finder.castView(view, R.id.headerTitle, "field 'headerBar'");
    // The status field is typed View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.tv_add_apprentice, "field 'tvAddApprentice'");
    target.tvAddApprentice = finder.castView(view, R.id.tv_add_apprentice, "field 'tvAddApprentice'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvAddGroup = null;
    target.headerBar = null;
    target.status = null;
    target.tvAddApprentice = null;
  }
}
