// Stand-in for the IM SDK's chat and conversation screens, written from this app's calls
// (YWIMKit.getChattingActivityIntent and the like): shows the chat of extra "peer" or "tribe_id",
// or else the conversation list, of the kit named by extra "user_context". Views are built in code.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.UserContext;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

public class IMActivity extends FragmentActivity {
    public static final String USER_CONTEXT = "user_context";
    public static final String PEER = "peer";
    public static final String TRIBE_ID = "tribe_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean chat = getIntent().hasExtra(PEER) || getIntent().hasExtra(TRIBE_ID);
            Fragment fragment = chat ? new ChattingFragment() : new ConversationListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** The kit that the arguments' "user_context" names. */
    static YWIMKit kitOf(Bundle args) {
        UserContext user = (UserContext) args.getSerializable(USER_CONTEXT);
        return YWAPI.getIMKitInstance(user.userId, user.appKey);
    }
}
