/*
 * Connects the activity's view fields to the views in its layout: bind looks up each id in the
 * source, casts it to the field's type and assigns it, and unbind sets the same eight fields back
 * to null. bind must run after the layout is set, because findRequiredView fails when an id is
 * missing.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainVidelDetailActivity$$ViewBinder<T extends TrainVidelDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<TitleHeaderBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
    // layoutBelow is declared as a plain View, so it is assigned without a cast.
    target.layoutBelow = view;
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.<RelativeLayout>castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.<SurfaceView>castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.<RelativeLayout>castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.<AVLoadingIndicatorView>castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = finder.<RelativeLayout>castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
    target.webTest = finder.<WebView>castView(view, R.id.web_test, "field 'webTest'");
  }

  /**
   * Clears every field that bind set, so after this call each of them reads as null in the
   * activity.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.layoutBelow = null;
    target.play = null;
    target.surface = null;
    target.rl1 = null;
    target.avi = null;
    target.view_frame = null;
    target.webTest = null;
  }
}
