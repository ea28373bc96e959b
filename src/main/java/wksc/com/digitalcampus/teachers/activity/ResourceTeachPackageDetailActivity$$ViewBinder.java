/*
 * Binds the teaching package screen's title bar, status-bar spacer, pager and tab strip to the
 * activity's fields, each as a required view so a missing id fails in bind; unbind nulls the same
 * four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourceTeachPackageDetailActivity$$ViewBinder<T extends ResourceTeachPackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    // Cast to the custom pager type declared on the field.
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.status = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
