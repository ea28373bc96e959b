// Stand-in for the IM SDK's message body, written from this app's calls: the text of a message
// (or an image URL for sub type 1).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private final String content;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
