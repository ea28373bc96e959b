/*
 * Binds the activity's annotated view fields to views in its inflated layout and clears them
 * again. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target; unbind sets the same nine fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class NetVideoPlayer1Activity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.NetVideoPlayer1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids makes binding
   * fail instead of leaving a null field; the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
    // layoutBelow is declared as a plain View, so it is stored without a cast.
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
    view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
    target.tabCursor = finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Drops every view reference so the target no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.layoutBelow = null;
    target.play = null;
    target.surface = null;
    target.rl1 = null;
    target.avi = null;
    target.view_frame = null;
    target.tabCursor = null;
    target.viewpager = null;
  }
}
