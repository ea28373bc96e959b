/*
 * Looks up the title bar, tab strip and pager views by ID in the given source and assigns them to
 * the activity's fields, and unbind clears the same three fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class SituationPagerActivity$$ViewBinder<T extends SituationPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the ID is missing from the
    // layout, so all three views must exist in it.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
    target.tabCursor = finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tabCursor = null;
    target.viewpager = null;
  }
}
