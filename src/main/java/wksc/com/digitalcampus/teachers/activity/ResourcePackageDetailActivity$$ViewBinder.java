/*
 * Looks up each required view of the resource package detail screen by its layout id and stores it
 * in the matching field of the target activity, casting it to that field's type. unbind clears the
 * same ten fields. bind has to run after the layout is set, because findRequiredView fails when an
 * id is not present.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcePackageDetailActivity$$ViewBinder<T extends ResourcePackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, so a missing or wrongly typed view is reported
   * against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so it is stored without a cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = finder.castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv, "field 'imageView'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.status = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.webView = null;
    target.play = null;
    target.surface = null;
    target.avi = null;
    target.view_frame = null;
    target.imageView = null;
  }
}
