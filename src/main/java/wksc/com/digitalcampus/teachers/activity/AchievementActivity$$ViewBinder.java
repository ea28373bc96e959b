/*
 * Binds the eight @Bind fields of AchievementActivity to views under source and releases them in
 * unbind. Each lookup goes through findRequiredView, which fails with the quoted field name if the
 * id is missing from the layout, and every field except status then passes through castView, which
 * checks the view's class against the field type. unbind sets the same eight fields to null so the
 * finished activity no longer holds references to its views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class AchievementActivity$$ViewBinder<T extends AchievementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
        // status is typed View, so the found view is assigned without a cast.
        target.status = view;

        view = (View) finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
        target.icBack = (ImageView) finder.castView(view, R.id.ic_back, "field 'icBack'");

        view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");

        view = (View) finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
        target.cancle = (TextView) finder.castView(view, R.id.cancle, "field 'cancle'");

        view = (View) finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = (RelativeLayout) finder.castView(view, R.id.right, "field 'right'");

        view = (View) finder.findRequiredView(source, R.id.clear_edit_text,
                "field 'clearEditText'");
        target.clearEditText = (ClearEditText) finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");

        view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");

        // The h_progress id feeds the field htmlProgress; id and field names differ here, so
        // renaming either means updating this line.
        view = (View) finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
        target.htmlProgress = (ProgressBar) finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
    }

    @Override
    public void unbind(T target) {
        target.status = null;

        target.icBack = null;

        target.search = null;

        target.cancle = null;

        target.right = null;

        target.clearEditText = null;

        target.webView = null;

        target.htmlProgress = null;
    }
}
