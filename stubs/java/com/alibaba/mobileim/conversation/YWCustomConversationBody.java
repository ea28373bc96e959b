// Stand-in for the IM SDK's YWCustomConversationBody, written from this app's calls: the body of a
// conversation the app adds itself, such as "sysfrdreq".
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody extends YWConversationBody {
    private final String identity;

    public YWCustomConversationBody(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
