/*
 * Connects gridViewPrivate to the grid_view view in bind, failing with the field name if that id
 * is absent, and clears the reference in unbind.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MonitorGridActivity$$ViewBinder<T extends MonitorGridActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridViewPrivate'");
        target.gridViewPrivate = finder.castView(view, R.id.grid_view, "field 'gridViewPrivate'");
    }

    @Override
    public void unbind(T target) {
        target.gridViewPrivate = null;
    }
}
