/*
 * Looks up nine views of a VideoPlayerActivity by id through the ButterKnife finder and stores
 * each one in the matching field, then clears the same fields on unbind. bind has to run before
 * the activity reads any of these fields, and unbind leaves them all null again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name goes into
    // that failure message; castView likewise names the field when the view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
    // layoutBelow, like status below, is declared as a plain View, so the found view is stored
    // without a cast.
    target.layoutBelow = view;
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = finder.castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.frameLayout = null;
    target.layoutBelow = null;
    target.play = null;
    target.surface = null;
    target.rl1 = null;
    target.avi = null;
    target.view_frame = null;
    target.status = null;
  }
}
