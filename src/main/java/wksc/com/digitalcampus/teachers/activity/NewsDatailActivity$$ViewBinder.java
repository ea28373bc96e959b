/*
 * Finds six views by id, the title bar, the web view and four text views, and casts each one into
 * the activity's field of the same name. unbind nulls all six fields. If a view is missing from
 * the layout or has the wrong type, the lookup fails with a message naming the quoted field.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NewsDatailActivity$$ViewBinder<T extends NewsDatailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
        target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
        target.tv_user = (TextView) finder.castView(view, R.id.tv_user, "field 'tv_user'");
        view = finder.findRequiredView(source, R.id.tv_times, "field 'tv_times'");
        target.tv_times = (TextView) finder.castView(view, R.id.tv_times, "field 'tv_times'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field after unbinding means the activity no longer references its
        // views.
        target.titleHeaderBar = null;
        target.webView = null;
        target.tv_title = null;
        target.tv_user = null;
        target.tv_times = null;
        target.tv_time = null;
    }
}
