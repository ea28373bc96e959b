/*
 * Binds and releases the one image view of a GalleryAdapter.ViewHolder: bind finds imgQueue by id
 * in the row and casts it into the holder, and unbind sets that field back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class GalleryAdapter$ViewHolder$$ViewBinder<T extends GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgQueue, "field 'imgQueue'");
    target.imgQueue = finder.castView(view, R.id.imgQueue, "field 'imgQueue'");
  }

  @Override public void unbind(T target) {
    target.imgQueue = null;
  }
}
