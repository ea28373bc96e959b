/*
 * Wires the four views of a resource package row into the fields of a
 * ResourcesPackageAdapter.MyViewHolder, which calls this through ButterKnife.bind in its
 * constructor. bind looks up each view by id and casts it to the field's type, and unbind sets the
 * same fields to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcesPackageAdapter$MyViewHolder$$ViewBinder<T extends ResourcesPackageAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the inflated row must contain all four ids. The quoted text names
   * the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tv_file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.item_tv_file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.file = null;
    target.title = null;
    target.fileSize = null;
    target.layout = null;
  }
}
