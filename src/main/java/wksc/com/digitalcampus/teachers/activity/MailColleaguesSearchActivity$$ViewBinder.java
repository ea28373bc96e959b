/*
 * Connects MailColleaguesSearchActivity's six annotated fields to their views, found through the
 * given finder and source. No listeners are attached here; the activity sets its own listeners
 * after binding. Each view except status is cast to the field's declared type, while status is
 * stored as a plain View. unbind sets all six fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class MailColleaguesSearchActivity$$ViewBinder<T extends MailColleaguesSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when an id is absent, so every id
    // listed here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.tv_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as View, so the found view is assigned as is without castView.
    target.status = view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'add'");
    target.add = finder.castView(view, R.id.tv_add, "field 'add'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.listView = null;
    target.cancel = null;
    target.clearEditText = null;
    target.status = null;
    target.add = null;
  }
}
