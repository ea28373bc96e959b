// Stand-in for the IM SDK's YWConversationType, written from this app's calls.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
