/*
 * Links a TeachRecordFragment's editText, save and textView fields to the views with ids
 * edit_text, save and text, and nulls all three on unbind.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class TeachRecordFragment$$ViewBinder<T extends TeachRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all three ids or binding fails with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    // After unbind the fragment must not touch these three fields.
    target.editText = null;
    target.save = null;
    target.textView = null;
  }
}
