// Stand-in for the IM SDK's IYWTribePushListener, written from this app's calls: hears the messages
// another member sends to a tribe of the logged-in user.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public interface IYWTribePushListener {
    void onPushMessage(YWTribe tribe, List<YWMessage> messages);
}
