/*
 * Binds the four views of the survey screen: the title bar, the web view, the percentage text and
 * the progress bar. Each is looked up by resource id, cast to the type of its field and stored on
 * the activity, and the lookup fails when an id is missing or the view has the wrong type.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class InvestgationActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.InvestgationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = (TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = (View) finder.findRequiredView(source, R.id.web_investigation, "field 'webInvestigation'");
    target.webInvestigation = (WebView) finder.castView(view, R.id.web_investigation, "field 'webInvestigation'");
    view = (View) finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (TextView) finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Sets all four bound fields back to null, so the activity no longer holds its views once unbind
   * has run.
   */
  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.webInvestigation = null;
    target.tvProgress = null;
    target.progress = null;
  }
}
