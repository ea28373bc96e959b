/*
 * Resolves the three required views title, time and name by id from the source, and casts each
 * into the matching InOutViewHolder field. Because findRequiredView is used for every one, all
 * three ids must exist in the item layout. unbind nulls all three fields again.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class InOutRecordAdapter$InOutViewHolder$$ViewBinder<T extends InOutRecordAdapter.InOutViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.name = null;
  }
}
