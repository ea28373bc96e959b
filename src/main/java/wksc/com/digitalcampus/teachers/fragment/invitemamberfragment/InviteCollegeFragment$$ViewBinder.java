/*
 * Generated view binding for the colleague-invite fragment. bind looks up each annotated view by
 * id in the source, casts it to the field's type and assigns it to the target, and unbind nulls
 * the same six fields so the fragment stops holding the views.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.MyListView;
import wksc.com.digitalcampus.teachers.widget.Sidebar;

public class InviteCollegeFragment$$ViewBinder<T extends InviteCollegeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view's type does not match the field, so a layout change that drops or retypes one of these
    // ids breaks binding.
    View view;
    view = finder.findRequiredView(source, R.id.rv_title, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_title, "field 'recyclerView'");
      view = finder.findRequiredView(source, R.id.lv_organization, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_organization, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.tv_contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lv_teacher'");
    target.lv_teacher = finder.castView(view, R.id.lv_teacher, "field 'lv_teacher'");
    view = finder.findRequiredView(source, R.id.sidbar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidbar, "field 'sidebar'");
    // The line field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(final T target) {
    target.recyclerView = null;
    target.listView = null;
    target.contact = null;
    target.lv_teacher = null;
    target.sidebar = null;
    target.line = null;
  }
}
