/*
 * Looks up each view of the all-courses screen by resource id in the given source and stores it in
 * the matching field of the target activity, casting each to its field's type. bind has to finish
 * before the activity uses these fields, and unbind clears all eight of them. Each lookup is
 * required, so a layout without one of these ids stops binding, with the quoted field description
 * naming the missing view.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class TrainAllCourseActivity$$ViewBinder<T extends TrainAllCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
    // The web view is bound first because the activity configures and loads it right after
    // binding.
    target.webTest = (WebView) finder.castView(view, R.id.web_test, "field 'webTest'");
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = (ImageView) finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (TextView) finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (RelativeLayout) finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = (ClearEditText) finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    // The status spacer field is a plain View, so it is stored as found, without a cast.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  /**
   * Clearing every field releases the activity's hold on the views.
   */
  @Override public void unbind(T target) {
    target.webTest = null;
    target.icBack = null;
    target.title = null;
    target.search = null;
    target.confirm = null;
    target.right = null;
    target.clearEditText = null;
    target.status = null;
  }
}
