/*
 * Generated ButterKnife binder that finds five views in the activity's layout by id and casts each
 * into the matching activity field. It also routes clicks on the message icon to the activity's
 * onClick, and clears the fields again on unbind.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class CollaborativeActivity$$ViewBinder<T extends CollaborativeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.title_bar, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // Debouncing drops repeat clicks that arrive in quick succession, so a double tap triggers
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views after unbinding.
    target.headerTitle = null;
    target.message = null;
    target.grid = null;
    target.viewPager = null;
    target.webView = null;
  }
}
