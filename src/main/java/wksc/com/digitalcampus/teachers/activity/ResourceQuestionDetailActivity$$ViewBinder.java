/*
 * Binds the question detail screen's title bar, status-bar spacer, content WebView and progress
 * bar to the activity's fields, each looked up as a required view so bind fails on a missing id;
 * unbind nulls the same four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourceQuestionDetailActivity$$ViewBinder<T extends ResourceQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The spacer is stored as a plain View, so no cast is made.
    target.status = view;
    view = finder.findRequiredView(source, R.id.webView_content, "field 'webView_content'");
    // castView converts to the WebView type declared on the field.
    target.webView_content = finder.castView(view, R.id.webView_content, "field 'webView_content'");
    view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.status = null;
    target.webView_content = null;
    target.htmlProgress = null;
  }
}
