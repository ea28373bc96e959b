/*
 * Connects the seven @Bind fields of AchievementDetailActivity to views under source and clears
 * them in unbind. Every lookup uses findRequiredView, so a layout lacking any of these ids makes
 * binding fail with the quoted field name; views other than status are checked against their
 * field's class with castView. The activity reads these fields only after ButterKnife.bind
 * returns, so the lookup order here does not matter.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AchievementDetailActivity$$ViewBinder<T extends AchievementDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
        // status is kept as a plain View, so it needs no cast.
        target.status = view;

        view = (View) finder.findRequiredView(source, R.id.ly_title_bar_left,
                "field 'lyTitleBarLeft'");
        target.lyTitleBarLeft = (RelativeLayout) finder.castView(view, R.id.ly_title_bar_left,
                "field 'lyTitleBarLeft'");

        view = (View) finder.findRequiredView(source, R.id.ly_title_bar_right,
                "field 'lyTitleBarRight'");
        target.lyTitleBarRight = (RelativeLayout) finder.castView(view, R.id.ly_title_bar_right,
                "field 'lyTitleBarRight'");

        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");

        view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");

        view = (View) finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
        target.htmlProgress = (ProgressBar) finder.castView(view, R.id.h_progress, "field 'htmlProgress'");

        // tvRight is the text the activity updates with the chosen class name, both when the page
        // finishes loading and after a pick in the popup.
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        target.status = null;

        target.lyTitleBarLeft = null;

        target.lyTitleBarRight = null;

        target.titleBar = null;

        target.webView = null;

        target.htmlProgress = null;

        target.tvRight = null;
    }
}
