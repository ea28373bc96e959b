// Stand-in for the IM SDK's YWSystemMessage, written from this app's calls: a friend request in the
// "sysfrdreq" conversation; its author asked, its content is the verify message. Sub type 0 while
// it waits; the app sets 16 once it is accepted.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

public class YWSystemMessage extends YWMessage {
    public YWSystemMessage(String authorUserId, String authorAppkey, String verifyMessage) {
        super(0, new YWMessageBody(verifyMessage), authorUserId, authorAppkey);
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
