// Stand-in for the IM SDK's IYWContactService, written from this app's calls: the logged-in user's
// friends in the in-memory IM. The app key is carried but does not tell users apart.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;

public interface IYWContactService {
    /** Answers onSuccess(List&lt;IYWContact&gt;) with the friends. */
    void syncContacts(IWxCallback callback);

    /** Asks userId to become a friend: a YWSystemMessage lands in their "sysfrdreq" conversation. */
    void addContact(String userId, String appKey, String verifyMessage, String remark, IWxCallback callback);

    /** Answers the request of userId: accepted, both become friends. */
    void ackAddContact(String userId, String appKey, boolean accept, String message, IWxCallback callback);

    void updateContactSystemMessage(YWSystemMessage message);

    void delContact(String userId, String appKey, IWxCallback callback);

    void addContactOperateNotifyListener(IYWContactOperateNotifyListener listener);

    void removeContactOperateNotifyListener(IYWContactOperateNotifyListener listener);

    void addContactCacheUpdateListener(IYWContactCacheUpdateListener listener);

    void removeContactCacheUpdateListener(IYWContactCacheUpdateListener listener);
}
