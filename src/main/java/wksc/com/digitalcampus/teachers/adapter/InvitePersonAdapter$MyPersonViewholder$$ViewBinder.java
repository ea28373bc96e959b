/*
 * Binds the single photo ImageView of an InvitePersonAdapter row holder to the view with id
 * iv_photo, and releases it again on unbind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class InvitePersonAdapter$MyPersonViewholder$$ViewBinder<T extends InvitePersonAdapter.MyPersonViewholder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the row layout has no
        // iv_photo view.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivphoto'");
        target.ivphoto = finder.castView(view, R.id.iv_photo, "field 'ivphoto'");
    }

    @Override
    public void unbind(T target) {
        target.ivphoto = null;
    }
}
