// Stand-in for the IM SDK's IM core (YWIMKit.getIMCore), written from this app's calls: the
// in-memory IM. Its static maps are the one process-wide store (friends, conversations, tribes);
// each core is one user's session and serves as that user's login, contact, conversation and
// tribe service. There is no server: what a user sends is recorded at once in the receivers'
// conversations, and the receivers' logged-in sessions hear it through their listeners.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the IM SDK, which works through its servers, every call here finishes before it returns:
 * each IWxCallback and each listener is invoked directly on the caller's thread. This includes the
 * listeners of the other users' sessions, so a listener that sends or logs in re-enters this class
 * mid-call. All state is in static maps, so it lasts only for the process.
 */
public class YWIMCore implements IYWLoginService, IYWContactService, IYWConversationService, IYWTribeService {
    /** The custom conversation that friend requests land in (the app's "sysfrdreq"). */
    public static final String FRIEND_REQUESTS = "sysfrdreq";
    /** The custom conversation that tribe invitations land in (the app's "sysTribe"). */
    public static final String TRIBE_SYSTEM = "sysTribe";

    private static final List<YWIMCore> sCores = new ArrayList<>();
    private static final Map<String, Set<String>> sFriends = new HashMap<>();
    private static final Map<String, List<YWConversation>> sConversations = new HashMap<>();
    private static final Map<Long, YWTribe> sTribes = new HashMap<>();

    final String userId;
    final String appKey;
    boolean online;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private final List<IYWP2PPushListener> p2pListeners = new ArrayList<>();
    private final List<IYWTribePushListener> tribePushListeners = new ArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private final List<IYWContactOperateNotifyListener> contactListeners = new ArrayList<>();
    private final List<IYWContactCacheUpdateListener> cacheListeners = new ArrayList<>();
    private final List<IYWTribeChangeListener> tribeListeners = new ArrayList<>();

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        sCores.add(this);
    }

    public String getLoginUserId() {
        return userId;
    }

    public IYWConversationService getConversationService() {
        return this;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The sessions of userId; only the logged-in ones when online is true. */
    private static List<YWIMCore> cores(String userId, boolean online) {
        List<YWIMCore> result = new ArrayList<>();
        for (YWIMCore core : sCores) {
            if (core.userId.equals(userId) && (core.online || !online)) {
                result.add(core);
            }
        }
        return result;
    }

    private static IYWContact contact(final String userId, final String appKey) {
        return new IYWContact() {
            public String getUserId() {
                return userId;
            }

            public String getAppKey() {
                return appKey;
            }

            public String getShowName() {
                return userId;
            }
        };
    }

    // ---- login ----

    /** Any password is taken. The user's session on another kit, if logged in, is kicked off (-3). */
    public void login(YWLoginParam param, IWxCallback callback) {
        if (!userId.equals(param.userId)) {
            callback.onError(-1, "this kit is for " + userId);
            return;
        }
        for (YWIMCore other : cores(userId, true)) {
            if (other != this) {
                other.online = false;
                for (IYWConnectionListener l : new ArrayList<>(other.connectionListeners)) {
                    l.onDisconnect(-3, "logged in elsewhere");
                }
            }
        }
        online = true;
        callback.onSuccess();
    }

    public void logout(IWxCallback callback) {
        online = false;
        callback.onSuccess();
    }

    // ---- contacts ----

    private static Set<String> friends(String userId) {
        Set<String> friends = sFriends.get(userId);
        if (friends == null) {
            sFriends.put(userId, friends = new LinkedHashSet<>());
        }
        return friends;
    }

    public void syncContacts(IWxCallback callback) {
        List<IYWContact> contacts = new ArrayList<>();
        for (String friend : friends(userId)) {
            contacts.add(contact(friend, appKey));
        }
        callback.onSuccess(contacts);
    }

    public void addContact(String userId, String appKey, String verifyMessage, String remark, IWxCallback callback) {
        receive(userId, conversation(userId, YWConversationType.Custom, FRIEND_REQUESTS),
                new YWSystemMessage(this.userId, this.appKey, verifyMessage));
        for (YWIMCore core : cores(userId, true)) {
            for (IYWContactOperateNotifyListener l : new ArrayList<>(core.contactListeners)) {
                l.onVerifyAddRequest(contact(this.userId, this.appKey), verifyMessage);
            }
        }
        callback.onSuccess();
    }

    public void ackAddContact(String userId, String appKey, boolean accept, String message, IWxCallback callback) {
        if (accept) {
            friends(userId).add(this.userId);
            friends(this.userId).add(userId);
        }
        for (YWIMCore core : cores(userId, true)) {
            for (IYWContactOperateNotifyListener l : new ArrayList<>(core.contactListeners)) {
                if (accept) {
                    l.onAcceptVerifyRequest(contact(this.userId, this.appKey));
                } else {
                    l.onDenyVerifyRequest(contact(this.userId, this.appKey));
                }
            }
            for (IYWContactCacheUpdateListener l : new ArrayList<>(core.cacheListeners)) {
                l.onFriendCacheUpdate(this.userId, this.appKey);
            }
        }
        if (accept) {
            for (YWIMCore core : cores(this.userId, true)) {
                for (IYWContactOperateNotifyListener l : new ArrayList<>(core.contactListeners)) {
                    l.onSyncAddOKNotify(contact(userId, appKey));
                }
            }
        }
        callback.onSuccess();
    }

    /** The message is the store's own object, so its new state is kept already; lists redraw. */
    public void updateContactSystemMessage(YWSystemMessage message) {
        unreadChanged(userId);
    }

    public void delContact(String userId, String appKey, IWxCallback callback) {
        friends(this.userId).remove(userId);
        friends(userId).remove(this.userId);
        for (YWIMCore core : cores(this.userId, true)) {
            for (IYWContactOperateNotifyListener l : new ArrayList<>(core.contactListeners)) {
                l.onDeleteOKNotify(contact(userId, appKey));
            }
        }
        for (YWIMCore core : cores(userId, true)) {
            for (IYWContactCacheUpdateListener l : new ArrayList<>(core.cacheListeners)) {
                l.onFriendCacheUpdate(this.userId, this.appKey);
            }
        }
        callback.onSuccess();
    }

    public void addContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
        contactListeners.add(listener);
    }

    public void removeContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
        contactListeners.remove(listener);
    }

    public void addContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        cacheListeners.add(listener);
    }

    public void removeContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        cacheListeners.remove(listener);
    }

    // ---- conversations ----

    private static List<YWConversation> conversations(String userId) {
        List<YWConversation> list = sConversations.get(userId);
        if (list == null) {
            sConversations.put(userId, list = new ArrayList<>());
        }
        return list;
    }

    private static YWConversation find(String userId, YWConversationType type, String id) {
        for (YWConversation c : conversations(userId)) {
            if (c.getConversationType() == type && c.getConversationId().equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static YWConversation conversation(String userId, YWConversationType type, String id) {
        YWConversation c = find(userId, type, id);
        if (c == null) {
            conversations(userId).add(0, c = new YWConversation(type, id));
        }
        return c;
    }

    /** Adds an unread message to userId's conversation and moves it to the top. */
    private static void receive(String userId, YWConversation c, YWMessage message) {
        c.getMessages().add(message);
        c.setUnreadCount(c.getUnreadCount() + 1);
        conversations(userId).remove(c);
        conversations(userId).add(0, c);
        unreadChanged(userId);
    }

    private static void unreadChanged(String userId) {
        for (YWIMCore core : cores(userId, false)) {
            for (IYWConversationUnreadChangeListener l : new ArrayList<>(core.unreadListeners)) {
                l.onUnreadChange();
            }
        }
    }

    public List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations(userId));
    }

    public YWConversation getP2PConversation(String userId) {
        return conversation(this.userId, YWConversationType.P2P, userId);
    }

    public YWConversation getTribeConversation(long tribeId) {
        return find(userId, YWConversationType.Tribe, String.valueOf(tribeId));
    }

    public YWConversation addCustomConversation(String identity, String content) {
        YWConversation c = conversation(userId, YWConversationType.Custom, identity);
        if (content != null) {
            c.getMessages().add(new YWMessage(0, new YWMessageBody(content), userId, appKey));
        }
        unreadChanged(userId);
        return c;
    }

    public YWMessage sendMessage(YWConversation conversation, int subType, YWMessageBody body) {
        YWMessage message = new YWMessage(subType, body, userId, appKey);
        conversation.getMessages().add(message);
        conversations(userId).remove(conversation);
        conversations(userId).add(0, conversation);
        String id = conversation.getConversationId();
        if (conversation.getConversationType() == YWConversationType.P2P) {
            receive(id, conversation(id, YWConversationType.P2P, userId), message);
            for (YWIMCore core : cores(id, true)) {
                for (IYWP2PPushListener l : new ArrayList<>(core.p2pListeners)) {
                    l.onPushMessage(contact(userId, appKey), Collections.singletonList(message));
                }
            }
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            YWTribe tribe = tribe(Long.parseLong(id));
            for (YWTribeMember member : new ArrayList<>(tribe.getMembers())) {
                if (!member.getUserId().equals(userId)) {
                    receive(member.getUserId(), conversation(member.getUserId(), YWConversationType.Tribe, id), message);
                    for (YWIMCore core : cores(member.getUserId(), true)) {
                        for (IYWTribePushListener l : new ArrayList<>(core.tribePushListeners)) {
                            l.onPushMessage(tribe, Collections.singletonList(message));
                        }
                    }
                }
            }
        }
        unreadChanged(userId);
        return message;
    }

    public void markReaded(YWConversation conversation) {
        conversation.setUnreadCount(0);
        unreadChanged(userId);
    }

    public void deleteConversation(YWConversation conversation) {
        conversations(userId).remove(conversation);
        unreadChanged(userId);
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations(userId)) {
            count += c.getUnreadCount();
        }
        return count;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        p2pListeners.add(listener);
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        p2pListeners.remove(listener);
    }

    public void addTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.add(listener);
    }

    public void removeTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.remove(listener);
    }

    public void addUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.add(listener);
    }

    public void removeUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    // ---- tribes ----

    private static YWTribe tribe(long tribeId) {
        YWTribe tribe = sTribes.get(tribeId);
        if (tribe == null) {
            sTribes.put(tribeId, tribe = new YWTribe(tribeId));
        }
        return tribe;
    }

    private static YWTribeMember member(YWTribe tribe, String userId) {
        for (YWTribeMember member : tribe.getMembers()) {
            if (member.getUserId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    public void addTribeListener(IYWTribeChangeListener listener) {
        tribeListeners.add(listener);
    }

    public void joinTribe(long tribeId) {
        YWTribe tribe = tribe(tribeId);
        conversation(userId, YWConversationType.Tribe, String.valueOf(tribeId));
        if (member(tribe, userId) == null) {
            YWTribeMember me = new YWTribeMember(userId, null);
            tribe.getMembers().add(me);
            tribeChanged(tribe, me, true);
        }
    }

    public void quitTribe(long tribeId) {
        YWTribe tribe = tribe(tribeId);
        YWTribeMember me = member(tribe, userId);
        if (me != null) {
            tribe.getMembers().remove(me);
            tribeChanged(tribe, me, false);
        }
    }

    /** Tells the other members that user joined (or quit). */
    private void tribeChanged(YWTribe tribe, YWTribeMember user, boolean joined) {
        for (YWTribeMember member : new ArrayList<>(tribe.getMembers())) {
            if (member != user) {
                for (YWIMCore core : cores(member.getUserId(), true)) {
                    for (IYWTribeChangeListener l : new ArrayList<>(core.tribeListeners)) {
                        if (joined) {
                            l.onUserJoin(tribe, user);
                        } else {
                            l.onUserQuit(tribe, user);
                        }
                    }
                }
            }
        }
    }

    public void inviteMembers(long tribeId, List<String> userIds) {
        YWTribe tribe = tribe(tribeId);
        for (String invited : userIds) {
            receive(invited, conversation(invited, YWConversationType.Custom, TRIBE_SYSTEM),
                    new YWMessage(0, new YWMessageBody(userId + " 邀请你加入群 " + tribeId), userId, appKey));
            for (YWIMCore core : cores(invited, true)) {
                for (IYWTribeChangeListener l : new ArrayList<>(core.tribeListeners)) {
                    l.onInvite(tribe, new YWTribeMember(userId, null));
                }
            }
        }
    }

    public void disbandTribe(long tribeId) {
        YWTribe tribe = tribe(tribeId);
        sTribes.remove(tribeId);
        for (YWTribeMember member : tribe.getMembers()) {
            for (YWIMCore core : cores(member.getUserId(), true)) {
                for (IYWTribeChangeListener l : new ArrayList<>(core.tribeListeners)) {
                    l.onTribeDestroyed(tribe);
                }
            }
        }
    }
}
