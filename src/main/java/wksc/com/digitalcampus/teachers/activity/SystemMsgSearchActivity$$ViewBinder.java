/*
 * Connects the views of the system message search screen to the fields of a
 * SystemMsgSearchActivity through ButterKnife. bind looks up each view by its resource id in the
 * given source and casts it to the field's declared type. unbind sets the same ten fields back to
 * null. The two methods must list the same fields, so a field added to one belongs in the other
 * too.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.swipItemListView.SwipeMenuListView;

public class SystemMsgSearchActivity$$ViewBinder<T extends SystemMsgSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when no view with this id exists in the source, and the quoted
        // field name is used to describe that failure. castView then converts the found view to
        // the type of the target field.
        view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
        target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.btn_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.lmv_systemMsg, "field 'listView'");
        target.listView = finder.castView(view, R.id.lmv_systemMsg, "field 'listView'");
        view = finder.findRequiredView(source, R.id.read, "field 'read'");
        target.read = finder.castView(view, R.id.read, "field 'read'");
        view = finder.findRequiredView(source, R.id.not_read, "field 'notRead'");
        target.notRead = finder.castView(view, R.id.not_read, "field 'notRead'");
        view = finder.findRequiredView(source, R.id.star_marked, "field 'starMarked'");
        target.starMarked = finder.castView(view, R.id.star_marked, "field 'starMarked'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view = finder.findRequiredView(source, R.id.fl_list, "field 'flList'");
        target.flList = finder.castView(view, R.id.fl_list, "field 'flList'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        // After this call every bound field is null, so the activity must not touch its views
        // again until it is bound anew.
        target.clearEditText = null;
        target.tvCancel = null;
        target.layout = null;
        target.listView = null;
        target.read = null;
        target.notRead = null;
        target.starMarked = null;
        target.delete = null;
        target.flList = null;
        target.empty = null;
    }
}
