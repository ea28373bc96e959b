/*
 * Binds the preview screen's five views to the activity's fields. bind looks up each id in the
 * source and casts the view to the field's declared type. unbind nulls the same fields so the
 * activity stops holding its views. bind has to run before the activity's initView reads any of
 * these fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourcePackagePreviewActivity$$ViewBinder<T extends ResourcePackagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so after bind every
    // field here is set; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so it is assigned without a cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
    view = finder.findRequiredView(source, R.id.iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set; after this the activity must not touch them.
    target.titleHeaderBar = null;
    target.webView = null;
    target.status = null;
    target.htmlProgress = null;
    target.imageView = null;
  }
}
