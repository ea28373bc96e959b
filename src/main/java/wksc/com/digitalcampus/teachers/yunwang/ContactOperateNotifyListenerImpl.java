/*
 * Reacts to changes in contact relationships. Acceptance or refusal of the user's friend request
 * shows a toast with the contact's display name. Sync-add, delete and add-ok notices each reload
 * contacts through YunWangInitHelper, and incoming verify requests do nothing.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.alibaba.mobileim.utility.IMNotificationUtils;

import wksc.com.digitalcampus.teachers.CustomApplication;

/**
 * 联系人关系更新监听器
 *
 */
public class ContactOperateNotifyListenerImpl implements IYWContactOperateNotifyListener {

    @Override
    public void onVerifyAddRequest(IYWContact contact, String message) {

    }

    @Override
    public void onAcceptVerifyRequest(IYWContact contact) {
    	IMNotificationUtils.getInstance().showToast(CustomApplication.getContext(), contact.getShowName()+"用户接受了你的好友请求");

    }

    @Override
    public void onDenyVerifyRequest(IYWContact contact) {
    	IMNotificationUtils.getInstance().showToast(CustomApplication.getContext(), contact.getShowName()+"用户拒绝了你的好友请求");
    }

    @Override
    public void onSyncAddOKNotify(IYWContact contact) {
        // These three notices ignore the passed contact and reload through initContact.
        YunWangInitHelper.getInstance().initContact();
    }

    @Override
    public void onDeleteOKNotify(IYWContact contact) {
        YunWangInitHelper.getInstance().initContact();
    }

    @Override
    public void onNotifyAddOK(IYWContact contact) {
        YunWangInitHelper.getInstance().initContact();
    }

}
