// Stand-in for the IM SDK's conversation body, written from this app's calls: what
// YWConversation.getConversationBody returns; P2P and tribe conversations use it as it is.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
