/*
 * Looks up five views by id and assigns them to the activity's fields, casting each to its field
 * type except layoutBelow, which is kept as a plain View. unbind clears the same five fields. The
 * quoted field description goes to findRequiredView and castView so that a missing or mistyped
 * view in the layout fails with a message naming the field.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NetVideoPlayerActivity$$ViewBinder<T extends NetVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
        target.tabCursor = (TabLayout) finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
        // The layoutBelow field is declared as View, so it takes the found view with no cast.
        target.layoutBelow = view;
        view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
        target.view_frame = (RelativeLayout) finder.castView(view, R.id.view_frame, "field 'view_frame'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field keeps the activity from holding on to its views once unbinding
        // has run.
        target.titleBar = null;
        target.tabCursor = null;
        target.viewpager = null;
        target.layoutBelow = null;
        target.view_frame = null;
    }
}
