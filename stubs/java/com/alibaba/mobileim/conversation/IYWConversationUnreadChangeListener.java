// Stand-in for the IM SDK's IYWConversationUnreadChangeListener, written from this app's calls:
// told after each change of the user's conversations (a message, markReaded, a delete).
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
