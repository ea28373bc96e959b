/*
 * Wires the five views of a browse-record row into a ResourcesRecordAdapter.ViewHolder: the date
 * header, the selection checkbox, the type icon, the title and the time. The holder calls this
 * through ButterKnife.bind in its constructor. bind resolves and casts each view by id, and unbind
 * sets the same fields to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcesRecordAdapter$ViewHolder$$ViewBinder<T extends ResourcesRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so item_resources_record must contain all five ids, or binding fails
   * with a message naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.item_tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'select'");
    target.select = finder.castView(view, R.id.item_iv_select, "field 'select'");
    view = finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.item_tv_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.select = null;
    target.file = null;
    target.name = null;
    target.time = null;
  }
}
