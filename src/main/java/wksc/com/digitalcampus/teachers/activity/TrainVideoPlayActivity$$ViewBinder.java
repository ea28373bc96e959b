/*
 * Connects the play activity's layout views to its fields. bind looks up each required view by id
 * in the source and casts it to the field's type; if a view is missing or has the wrong type,
 * ButterKnife raises an error naming the field. unbind sets the same seven fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainVideoPlayActivity$$ViewBinder<T extends TrainVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through ButterKnife.bind(this) after setContentView, so every id must exist in that
   * layout. The quoted description is used only in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
    // layoutBelow is declared as a plain View, so it is assigned directly without a cast.
    target.layoutBelow = view;
    view = (View) finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = (RelativeLayout) finder.castView(view, R.id.play, "field 'play'");
    view = (View) finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = (SurfaceView) finder.castView(view, R.id.surface, "field 'surface'");
    view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    view = (View) finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = (AVLoadingIndicatorView) finder.castView(view, R.id.avi, "field 'avi'");
    view = (View) finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = (RelativeLayout) finder.castView(view, R.id.view_frame, "field 'view_frame'");
  }

  /**
   * Clears exactly the fields bind set, so the activity keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.layoutBelow = null;
    target.play = null;
    target.surface = null;
    target.rl1 = null;
    target.avi = null;
    target.view_frame = null;
  }
}
