/*
 * Finds the title bar and the RecyclerView by id and casts them into the activity's fields. unbind
 * nulls both, and a missing view fails with the quoted field name.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
        target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
        view = finder.findRequiredView(source, R.id.rlv_my_course, "field 'rlv_my_course'");
        target.rlv_my_course = (RecyclerView) finder.castView(view, R.id.rlv_my_course, "field 'rlv_my_course'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields after unbinding keeps the views from being referenced by the
        // activity.
        target.titleHeaderBar = null;
        target.rlv_my_course = null;
    }
}
