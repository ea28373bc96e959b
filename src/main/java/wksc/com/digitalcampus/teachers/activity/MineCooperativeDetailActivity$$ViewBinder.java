/*
 * Connects the lesson detail screen's fields to the views in its layout by resource id, and
 * releases them again. bind looks up each required view, casts it to the field's type and stores
 * it on the target. unbind sets the same four fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MineCooperativeDetailActivity$$ViewBinder<T extends MineCooperativeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the quoted field if the id is absent. A
        // layout lacking any of these four ids therefore fails during bind, not later on a null
        // field.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
        target.tabCursor = finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected once the screen is gone.
        target.titleBar = null;
        target.tabCursor = null;
        target.viewpager = null;
        target.web = null;
    }
}
