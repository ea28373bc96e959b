// Stand-in for the IM SDK's tribe service, written from this app's calls (YWIMKit.getTribeService
// and addTribeListener). Joining happens when a tribe's chat opens; the other calls let the
// in-memory IM play the other members.
package com.alibaba.mobileim;

import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;

import java.util.List;

public interface IYWTribeService {
    void addTribeListener(IYWTribeChangeListener listener);

    /** Joins the logged-in user to the tribe (made if new) and gives them its conversation. */
    void joinTribe(long tribeId);

    void quitTribe(long tribeId);

    /** Each invited user gets the invitation in their "sysTribe" conversation and hears onInvite. */
    void inviteMembers(long tribeId, List<String> userIds);

    /** Ends the tribe: each member hears onTribeDestroyed. */
    void disbandTribe(long tribeId);
}
