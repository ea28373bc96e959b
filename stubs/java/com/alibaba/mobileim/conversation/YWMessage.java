// Stand-in for the IM SDK's YWMessage, written from this app's calls: one message of the in-memory
// IM. Sub type 0 is text, 1 an image (content = URL), 66 a custom message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    protected int subType;
    private final YWMessageBody body;
    private final String authorUserId;
    private final String authorAppkey;

    public YWMessage(int subType, YWMessageBody body, String authorUserId, String authorAppkey) {
        this.subType = subType;
        this.body = body;
        this.authorUserId = authorUserId;
        this.authorAppkey = authorAppkey;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getContent() {
        return body.getContent();
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorAppkey() {
        return authorAppkey;
    }
}
