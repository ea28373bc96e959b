/*
 * Binds the six views of one row in the shared-resources list onto the holder's fields, and nulls
 * them on unbind. Each lookup is required, so a missing id or a wrong widget type fails as soon as
 * the holder is built.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceShareMineAdapter$ViewHolder$$ViewBinder<T extends ResourceShareMineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the holder's constructor. Each view is looked up by id and cast to the field's type,
   * and the quoted name only appears in failure messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_iv_select, "field 'select'");
    target.select = (ImageView) finder.castView(view, R.id.item_iv_select, "field 'select'");
    view = (View) finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = (ImageView) finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.item_tv_type, "field 'type'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.item_tv_time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override
  public void unbind(T target) {
    target.select = null;
    target.file = null;
    target.type = null;
    target.title = null;
    target.time = null;
    target.layout = null;
  }
}
