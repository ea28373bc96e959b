/*
 * Binds FocusMefragment's list, empty label and search box from a root view, using a required
 * lookup for each id cast to the field's type, and unbind nulls the same fields again.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class FocusMefragment$$ViewBinder<T extends FocusMefragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lmlv_teacher, "field 'lmlvTeacher'");
    target.lmlvTeacher = finder.castView(view, R.id.lmlv_teacher, "field 'lmlvTeacher'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.clear_edit_text, "field 'editText'");
  }

  /**
   * After unbind, lmlvTeacher is null, which the fragment's response handlers check before they
   * set the empty view.
   */
  @Override public void unbind(T target) {
    target.lmlvTeacher = null;
    target.empty = null;
    target.editText = null;
  }
}
