/*
 * Binds UserPhotoActivity's photo, back icon, update text and status-bar spacer. Clicks on both
 * iv_back and tv_update go to the same onViewClick, which tells them apart by the clicked view it
 * receives. unbind clears all four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class UserPhotoActivity$$ViewBinder<T extends UserPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
    // The same debounced listener type is used for both buttons, so each one ignores rapid repeat
    // taps on its own.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClick'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so it is stored without a cast.
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.ivBack = null;
    target.tvUpdate = null;
    target.status = null;
  }
}
