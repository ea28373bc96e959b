// Stand-in for the IM SDK's YWConversation, written from this app's calls: one conversation of the
// logged-in user, with its messages (oldest first) and unread count.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final YWConversationType type;
    private final String conversationId;
    private final YWConversationBody body;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    /** conversationId: the peer's user id, the tribe id, or the custom identity. */
    public YWConversation(YWConversationType type, String conversationId) {
        this.type = type;
        this.conversationId = conversationId;
        body = type == YWConversationType.Custom ? new YWCustomConversationBody(conversationId) : new YWConversationBody();
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
