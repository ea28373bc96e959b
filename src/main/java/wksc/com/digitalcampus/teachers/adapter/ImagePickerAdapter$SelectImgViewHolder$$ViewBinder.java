/*
 * Finds the required view with id iv_img in the source and casts it into the holder's ivImg field.
 * unbind sets that field back to null so the holder stops holding the view.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ImagePickerAdapter$SelectImgViewHolder$$ViewBinder<T extends ImagePickerAdapter.SelectImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
  }
}
