/*
 * Connects TaskMineActivity's header bar, WebView and progress bar to the views with matching ids
 * in the given source, and clears those fields again on unbind.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TaskMineActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.TaskMineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with the
   * quoted field description before the cast stores the view on the target.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
    target.webTest = (WebView) finder.castView(view, R.id.web_test, "field 'webTest'");
    view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = (ProgressBar) finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
  }

  /**
   * Nulls all three fields so the activity stops holding its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.webTest = null;
    target.htmlProgress = null;
  }
}
