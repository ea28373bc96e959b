/*
 * Wires AddFriendActivity's title bar, search field, add row and person list to their layout ids,
 * checking each view against its field type. unbind nulls all four fields again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.NestedListView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops with an exception naming the field if any of these ids is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.layout_add, "field 'layoutAdd'");
    target.layoutAdd = finder.castView(view, R.id.layout_add, "field 'layoutAdd'");
    view = finder.findRequiredView(source, R.id.listview_person, "field 'listviewPerson'");
    target.listviewPerson = finder.castView(view, R.id.listview_person, "field 'listviewPerson'");
  }

  /**
   * Called when the activity unbinds, so the activity no longer holds these views afterwards.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.etSearch = null;
    target.layoutAdd = null;
    target.listviewPerson = null;
  }
}
