// Stand-in for the IM SDK's IMChattingPageOperateion, written from this app's calls: the chat
// screen's advice.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {
    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    /** true when the click is handled; the stand-in's chat screen does nothing more either way. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
