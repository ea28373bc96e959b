/*
 * Connects CooperativePdfFragment's webView and htmlProgress fields to the views with ids web and
 * h_progress, casting each one to its field type, and clears both on unbind. findRequiredView
 * makes a missing id fail in bind instead of leaving a null field.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativePdfFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.CooperativePdfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.htmlProgress = null;
  }
}
