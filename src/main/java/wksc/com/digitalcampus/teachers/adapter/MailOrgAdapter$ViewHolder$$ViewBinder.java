/*
 * Finds the title view in a row and stores it in MailOrgAdapter.ViewHolder for ButterKnife.bind. A
 * missing id makes findRequiredView fail, and unbind clears the field.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MailOrgAdapter$ViewHolder$$ViewBinder<T extends MailOrgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
