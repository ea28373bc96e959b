/*
 * Looks up each of the four contact row views by id, casts it to the type of the matching holder
 * field and stores it there; unbind sets the same four fields back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ContactMemberAdapter$ViewHolder$$ViewBinder<T extends ContactMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // Every lookup is required, so a row layout that lacks one of these ids makes binding fail
        // with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'");
        target.tvParent = finder.castView(view, R.id.tv_parent, "field 'tvParent'");
        view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
        target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
        view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'ivSendMsg'");
        target.ivSendMsg = finder.castView(view, R.id.iv_send_msg, "field 'ivSendMsg'");

    }

    @Override
    public void unbind(T target) {
        target.tvPhoneNum = null;
        target.tvParent = null;
        target.ivPhone = null;
        target.ivSendMsg = null;

    }

}
