/*
 * Fills the view fields of ResourceFileDetailActivity from its inflated layout and clears them
 * again. bind looks up each required view by id in source, casts it to the field's type and stores
 * it on target. unbind nulls the same eight fields, so the fields are usable only between the two
 * calls.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourceFileDetailActivity$$ViewBinder<T extends ResourceFileDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every id here must exist in the layout inflated before binding.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is kept as a plain View, so it needs no cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_file, "field 'file'");
    target.file = (ImageView) finder.castView(view, R.id.iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.layout_file, "field 'layoutFile'");
    target.layoutFile = (LinearLayout) finder.castView(view, R.id.layout_file, "field 'layoutFile'");
  }

  /**
   * Dropping the references lets the views be collected once the activity is gone; any later use
   * of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.status = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.webView = null;
    target.iv = null;
    target.file = null;
    target.layoutFile = null;
  }
}
