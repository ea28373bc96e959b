/*
 * Binds the colleagues screen's views to the activity's fields and routes taps on the search bar
 * and the contact label to the activity's onClick. bind looks up each id in the source and casts
 * it to the field's type. The text passed with each lookup names the field in the error
 * ButterKnife raises when that id is missing from the layout. unbind only nulls the fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.MyListView;
import wksc.com.digitalcampus.teachers.widget.Sidebar;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MineColleaguesActivity$$ViewBinder<T extends MineColleaguesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.rv_title, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_title, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lv_organization, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_organization, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.layout_search, "field 'search'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap cannot
    // open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'contact' and method 'onClick'");
    target.contact = finder.castView(view, R.id.tv_contact, "field 'contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lv_teacher'");
    target.lv_teacher = finder.castView(view, R.id.lv_teacher, "field 'lv_teacher'");
    view = finder.findRequiredView(source, R.id.sidbar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidbar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.status = null;
    target.recyclerView = null;
    target.listView = null;
    target.search = null;
    target.contact = null;
    target.lv_teacher = null;
    target.sidebar = null;
    target.line = null;
  }
}
