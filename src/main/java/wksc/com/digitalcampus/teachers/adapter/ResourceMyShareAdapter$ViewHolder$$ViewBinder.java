/*
 * Fills the seven view fields of a ResourceMyShareAdapter row holder from the row layout and
 * clears them again; this is the binder ButterKnife.bind uses for that holder.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceMyShareAdapter$ViewHolder$$ViewBinder<T extends wksc.com.digitalcampus.teachers.adapter.ResourceMyShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to its field's type. If the id is absent from the
   * layout, findRequiredView fails with the quoted field name in its message, so a missing view
   * shows up at bind time rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'select'");
    target.select = finder.castView(view, R.id.item_iv_select, "field 'select'");
    view = finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.item_tv_type, "field 'type'");
    target.type = finder.castView(view, R.id.item_tv_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.item_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share'");
    target.share = finder.castView(view, R.id.tv_share, "field 'share'");
  }

  /**
   * Nulls every field bound above so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.select = null;
    target.file = null;
    target.type = null;
    target.title = null;
    target.time = null;
    target.layout = null;
    target.share = null;
  }
}
