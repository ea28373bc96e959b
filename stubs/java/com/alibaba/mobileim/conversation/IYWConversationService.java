// Stand-in for the IM SDK's IYWConversationService, written from this app's calls: the logged-in
// user's conversations in the in-memory IM, most recent first.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;

import java.util.List;

public interface IYWConversationService {
    List<YWConversation> getConversationList();

    /** The conversation with userId, made if there is none. */
    YWConversation getP2PConversation(String userId);

    /** The tribe's conversation, or null if this user has none. */
    YWConversation getTribeConversation(long tribeId);

    /** Adds the custom conversation unless it is there; content, if not null, is its latest text. */
    YWConversation addCustomConversation(String identity, String content);

    /** Sends from the logged-in user to the conversation's peer or tribe. */
    YWMessage sendMessage(YWConversation conversation, int subType, YWMessageBody body);

    void markReaded(YWConversation conversation);

    void deleteConversation(YWConversation conversation);

    int getAllUnreadCount();

    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    void addTribePushListener(IYWTribePushListener listener);

    void removeTribePushListener(IYWTribePushListener listener);

    void addUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeUnreadChangeListener(IYWConversationUnreadChangeListener listener);
}
