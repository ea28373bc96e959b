/*
 * Binds the three text views of a receipt row holder: bind looks each id up in the source view,
 * requires it to exist and casts it into the matching holder field, and unbind clears those same
 * fields.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ReceiptAdapter$SystemMsgNewHolder$$ViewBinder<T extends ReceiptAdapter.SystemMsgNewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.name = null;
    target.time = null;
    target.text = null;
  }
}
