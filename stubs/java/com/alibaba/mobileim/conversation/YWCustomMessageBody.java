// Stand-in for the IM SDK's YWCustomMessageBody, written from this app's calls: the body of a
// custom message (sub type 66); transparent flag 1 marks a pass-through message.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    private final int transparentFlag;

    public YWCustomMessageBody(String content, int transparentFlag) {
        super(content);
        this.transparentFlag = transparentFlag;
    }

    public int getTransparentFlag() {
        return transparentFlag;
    }
}
