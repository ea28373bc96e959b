/*
 * Connects TaskPagerActivity's title bar, TabLayout and NoScrollViewPager to the views with
 * matching ids in the given source, and clears those fields again on unbind.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TaskPagerActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.TaskPagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with the
   * quoted field description before the cast stores the view on the target.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
    target.tabCursor = (TabLayout) finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulls all three fields so the activity stops holding its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tabCursor = null;
    target.viewpager = null;
  }
}
