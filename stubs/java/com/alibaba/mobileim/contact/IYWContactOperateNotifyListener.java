// Stand-in for the IM SDK's IYWContactOperateNotifyListener, written from this app's calls.
// The in-memory IM calls onVerifyAddRequest on the user asked, onAcceptVerifyRequest or
// onDenyVerifyRequest on the asker, onSyncAddOKNotify on the user who accepted and
// onDeleteOKNotify on the user who deleted.
package com.alibaba.mobileim.contact;

public interface IYWContactOperateNotifyListener {
    void onVerifyAddRequest(IYWContact contact, String message);

    void onAcceptVerifyRequest(IYWContact contact);

    void onDenyVerifyRequest(IYWContact contact);

    void onSyncAddOKNotify(IYWContact contact);

    void onDeleteOKNotify(IYWContact contact);

    void onNotifyAddOK(IYWContact contact);
}
