/*
 * Binds the thumbnail image and the selection toggle button of a photo-picker cell to the
 * PhotoSelectAdapter.ViewHolder fields by id. Both views are required, and both are cleared on
 * unbind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class PhotoSelectAdapter$ViewHolder$$ViewBinder<T extends PhotoSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_image, "field 'imgImage'");
    target.imgImage = finder.castView(view, R.id.img_image, "field 'imgImage'");
    view = finder.findRequiredView(source, R.id.imgb_select, "field 'imgbSelect'");
    target.imgbSelect = finder.castView(view, R.id.imgb_select, "field 'imgbSelect'");
  }

  @Override public void unbind(T target) {
    target.imgImage = null;
    target.imgbSelect = null;
  }
}
