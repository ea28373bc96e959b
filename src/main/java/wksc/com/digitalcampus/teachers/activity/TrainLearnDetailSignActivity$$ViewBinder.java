/*
 * Attaches the header bar, web view, progress bar and title text in the layout to the matching
 * fields of a TrainLearnDetailSignActivity, and later clears them. bind looks up each id with
 * findRequiredView, which fails when the view is absent. castView then converts the view to the
 * field's type. unbind sets every field back to null so the activity no longer holds its views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainLearnDetailSignActivity$$ViewBinder<T extends TrainLearnDetailSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field name is only used in the error message when the id is missing or has
        // the wrong view type.
        view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
        target.webTest = finder.castView(view, R.id.web_test, "field 'webTest'");

        view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
        target.htmlProgress = finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity must not touch these fields until it is bound again.
        target.headerTitle = null;
        target.webTest = null;
        target.htmlProgress = null;
        target.tvTitle = null;
    }
}
