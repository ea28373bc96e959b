/*
 * Wires the four @Bind fields of AboutUsActivity to views found under source and clears them
 * again. bind looks each view up by resource id through findRequiredView, which fails with the
 * quoted field description when the id is absent, then casts it to the field's type with castView;
 * unbind sets the same four fields to null so the activity drops its references to the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_head_bar,
                "field 'titleHeaderBar'");
        target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");

        view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
        // status is declared as a plain View, so no cast is needed.
        target.status = view;

        view = (View) finder.findRequiredView(source, R.id.check_version,
                "field 'checkVersion'");
        target.checkVersion = (RelativeLayout) finder.castView(view, R.id.check_version, "field 'checkVersion'");

        view = (View) finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = (TextView) finder.castView(view, R.id.version_name, "field 'versionName'");
    }

    @Override
    public void unbind(T target) {
        target.titleHeaderBar = null;

        target.status = null;

        target.checkVersion = null;

        target.versionName = null;
    }
}
