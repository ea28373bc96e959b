/*
 * Looks up the five views of the apprentice screen in a layout source and stores them in the
 * matching fields of an ApprenticeActivity, then clears those fields again in unbind. Each lookup
 * goes through the ButterKnife finder by resource id, and the quoted field name only appears in
 * the error raised when a view is absent or has another type.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ApprenticeActivity$$ViewBinder<T extends ApprenticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every field assigned here is non-null
    // once bind returns.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
    view = (View) finder.findRequiredView(source, R.id.select_group, "field 'selectGroup'");
    target.selectGroup = (TextView) finder.castView(view, R.id.select_group, "field 'selectGroup'");
  }

  /**
   * Drops the view references so the activity no longer holds its views after the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.message = null;
    target.selectGroup = null;
  }
}
