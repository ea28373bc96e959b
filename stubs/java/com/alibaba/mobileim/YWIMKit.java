// Stand-in for the IM SDK's YWIMKit, written from this app's calls: one user's kit of the in-memory
// IM (YWIMCore) and the intents of its screens (ui.IMActivity).
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.IMActivity;
import com.alibaba.wxlib.util.SysUtil;

public class YWIMKit {
    private final YWIMCore core;

    YWIMKit(String userId, String appKey) {
        core = new YWIMCore(userId, appKey);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core;
    }

    public IYWContactService getContactService() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return core;
    }

    public IYWTribeService getTribeService() {
        return core;
    }

    public UserContext getUserContext() {
        return new UserContext(core.userId, core.appKey);
    }

    /** There is no launcher badge here. */
    public void setShortcutBadger(int count) {
    }

    /** The conversation list screen. */
    public Intent getConversationActivityIntent() {
        return new Intent(SysUtil.getApplication(), IMActivity.class).putExtra(IMActivity.USER_CONTEXT, getUserContext());
    }

    /** The chat with userId (users are told apart by id alone, whatever the app key). */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return getConversationActivityIntent().putExtra(IMActivity.PEER, userId);
    }

    /** The chat of the tribe, which the user joins when it opens. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return getConversationActivityIntent().putExtra(IMActivity.TRIBE_ID, tribeId);
    }
}
