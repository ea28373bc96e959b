/*
 * Looks up each of the training screen's views by resource id in the given source and stores it in
 * the matching field of the target activity, casting it to that field's widget type. bind must run
 * before the activity touches any of these fields, and unbind clears the same eight fields
 * afterwards. Each lookup is a required one, so a layout without one of these ids stops binding,
 * with the quoted field description used to name the missing view.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class TrainActivity$$ViewBinder<T extends TrainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status spacer is kept as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = (ImageView) finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (TextView) finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (RelativeLayout) finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = (ClearEditText) finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = (FrameLayout) finder.castView(view, R.id.frame, "field 'frame'");
  }

  /**
   * Setting every bound field to null stops the activity from holding on to the views once they
   * are released.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.icBack = null;
    target.radiogroup = null;
    target.search = null;
    target.confirm = null;
    target.right = null;
    target.clearEditText = null;
    target.frame = null;
  }
}
