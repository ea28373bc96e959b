/*
 * Connects six view fields of GroupPhotoActivity to the views with the matching ids in its layout.
 * Clicks on the delete icon and on the edit text both go to the activity's onClick, through a
 * listener that drops repeated clicks arriving in quick succession. bind must run before any of
 * these fields is read, and unbind sets every field back to null.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class GroupPhotoActivity$$ViewBinder<T extends GroupPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time, naming the quoted field in its message, when the id
        // is not in the layout, so a removed or renamed view is reported here and not later as a
        // null field.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
        target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
        view = finder.findRequiredView(source, R.id.rv_photo, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_photo, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
        target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
        // Both click listeners forward to the same target.onClick, which tells the two views apart
        // by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all'");
        target.cb_select_all = finder.castView(view, R.id.cb_select_all, "field 'cb_select_all'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
        target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout_bottom, "field 'layout'");
    }

    /**
     * Clears only the fields that bind set; click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.titleHeaderBar = null;
        target.recyclerView = null;
        target.iv_delete = null;
        target.cb_select_all = null;
        target.tv_edit = null;
        target.layout = null;
    }
}
