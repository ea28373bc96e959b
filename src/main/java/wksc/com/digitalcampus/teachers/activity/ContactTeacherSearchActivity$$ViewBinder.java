/*
 * Connects the search screen's edit box, cancel button, result list, empty-message text, title bar
 * and status-bar spacer to a ContactTeacherSearchActivity, and clears them on unbind. Every view
 * is required, so a layout lacking any of these ids fails during bind rather than later.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ContactTeacherSearchActivity$$ViewBinder<T extends ContactTeacherSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.btn_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The status field is a plain View, so the found view is assigned without castView.
    target.status = view;
  }

  @Override public void unbind(T target) {
    // Nulling each field lets the views be released while the activity object lives on.
    target.clearEditText = null;
    target.tvCancel = null;
    target.listView = null;
    target.empty = null;
    target.titleHeaderBar = null;
    target.status = null;
  }
}
