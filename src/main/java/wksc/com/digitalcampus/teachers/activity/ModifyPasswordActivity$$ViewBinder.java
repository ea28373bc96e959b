/*
 * Connects the password screen's four fields to its layout views by resource id. bind finds each
 * required view, casts it to the field's type and assigns it; unbind sets the same four fields
 * back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The header bar is looked up under headerTitle, so the layout must expose that id. A
        // missing required view fails bind with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.headerTitle, "field 'titleHeaderBar'");
        target.titleHeaderBar = finder.castView(view, R.id.headerTitle, "field 'titleHeaderBar'");
        view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
        target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
        view = finder.findRequiredView(source, R.id.new_password, "field 'newPassWord'");
        target.newPassWord = finder.castView(view, R.id.new_password, "field 'newPassWord'");
        view = finder.findRequiredView(source, R.id.make_sure_password, "field 'makeSurePassword'");
        target.makeSurePassword = finder.castView(view, R.id.make_sure_password, "field 'makeSurePassword'");
    }

    @Override
    public void unbind(T target) {
        target.titleHeaderBar = null;
        target.oldPassword = null;
        target.newPassWord = null;
        target.makeSurePassword = null;
    }
}
