// Stand-in for the IM SDK's IMConversationListOperation, written from this app's calls: the
// conversation list's advice. Each default leaves the stand-in list's own behaviour.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** A head image URL, or null for none. */
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return null;
    }

    /** A drawable shown while (or instead of) loading the head, or 0 for none. */
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    /** The name to show, or null for the list's own (the peer, tribe id or identity). */
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    /** true when the long click is handled; otherwise the list offers to delete the conversation. */
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /** true when the click is handled; otherwise the list opens the chat. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
