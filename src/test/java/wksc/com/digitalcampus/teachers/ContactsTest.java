/*
 * Drives the teachers app under Robolectric to check IM and contacts end to end: IM login, the
 * conversation list and unread badge, chats, system messages, friend cards, calling, friend and
 * group management, colleague browsing and search, and verification messages. Each test logs in
 * through TestApp, moves between screens by finding views with an exact text and tapping or
 * touching them, then waits on toasts, on screen text or on backend state read through
 * TestApp.get. IM sessions for other user ids come from imLogin, so messages, invitations and
 * requests can arrive from the other side. The helpers share one view search: find walks only
 * shown views, waitForText polls it through TestApp.waitFor, and tap, touch and rowOf climb from
 * the found text to the view that takes the input.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.AddFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.ApprenticeActivity;
import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.activity.MailOrganization1Activity;
import wksc.com.digitalcampus.teachers.activity.TribeImagePagerActivity;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;
import wksc.com.digitalcampus.teachers.widget.SwipeDragLayout;

/** IM and contacts: the messages and contacts tabs and the screens they open, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Runs what the last tap left queued, such as ButterKnife's re-enabling of clicks, which is shared by every test. */
    @After
    public void idle() {
        // idle runs only the tasks already due on the main looper; tasks posted with a delay stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imLogsInWithTheTeachersAccount() throws Exception {
        // Only the side effects of the login are checked here, so the returned main activity is
        // not kept.
        TestApp.login();

        // The logged-in account list holds the app key and the user id joined by a colon, so this
        // shows the teacher's IM id is u1001.
        assertTrue(YWAPI.getLoginAccountList().contains("YOUR_APP_KEY:u1001"));
        // The default of false makes a missing preference fail the check, so the flag must have
        // been written on IM success.
        assertTrue(CustomApplication.getApplication().getPreferenceConfig().getBoolean("loginImSuccess", false));
        assertEquals("u1001", CustomApplication.getApplication().getYWIMKit().getIMCore().getLoginUserId());
    }

    @Test
    public void messagesTabListsConversationsAndCountsWhatArrives() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_msg);
        // Waiting for the system-message row shows the conversation list has rendered before
        // anything is sent, so the new message is seen arriving.
        waitForText(main, "联系人系统消息");

        IYWConversationService zhang = imLogin("u1003").getConversationService();
        // Message type 0 carries plain text here; the chat test sends type 1 with an image
        // address.
        zhang.sendMessage(zhang.getP2PConversation("u1001"), 0, new YWMessageBody("明天上午教研"));
        ViewGroup row = imRow(waitForText(main, "明天上午教研"));
        assertTrue(TestApp.texts(main).contains("u1003"));
        // imRow climbs from the message text to its conversation row, and the row's third child is
        // read as the unread count: 1 after the single message.
        assertEquals("1", ((TextView) row.getChildAt(2)).getText().toString());
        View point = main.findViewById(R.id.view_point);
        // The tab badge is located as the sibling right after view_point in their shared parent.
        TextView badge = (TextView) ((ViewGroup) point.getParent()).getChildAt(((ViewGroup) point.getParent()).indexOfChild(point) + 1);
        assertTrue(badge.isShown());
        // The badge is compared with the IM kit's total unread count across all conversations, not
        // just this one.
        assertEquals(String.valueOf(CustomApplication.getApplication().getYWIMKit().getConversationService().getAllUnreadCount()),
                badge.getText().toString());
    }

    @Test
    public void chatsSendTextToTheOtherSideAndOpenImages() throws Exception {
        Activity main = TestApp.login();
        YWIMKit li = imLogin("u1002");
        // u1002 joins tribe 10001 so that the tribe message sent at the end lands in its tribe
        // conversation.
        li.getTribeService().joinTribe(10001);
        Activity card = card(main, "同事", "李明");
        // The phone number appearing shows the card's details have loaded before its buttons are
        // used.
        waitForText(card, "13800000002");
        tap(waitForText(card, "发消息"));
        Activity chat = TestApp.next();
        say(chat, "下午的课调到第三节");
        List<YWMessage> got = li.getConversationService().getP2PConversation("u1001").getMessages();
        // The newest message in u1002's conversation with u1001 is the one just typed, so the chat
        // sent it to the other side.
        assertEquals("下午的课调到第三节", got.get(got.size() - 1).getContent());

        String image = "http://files.campus.example/gateway/zuul/filesystem/api/data/original/f6";
        // Type 1 sends the address as an image; the chat shows each message as sender, colon,
        // content, which is the text tapped next.
        li.getConversationService().sendMessage(li.getConversationService().getP2PConversation("u1001"), 1, new YWMessageBody(image));
        tap(waitForText(chat, "u1002: " + image));
        Activity viewer = TestApp.next();
        assertTrue(viewer instanceof TribeImagePagerActivity);
        // The viewer receives ImageItem entries under "img_page_urls", and the first entry's path
        // is the address that was sent.
        assertEquals(image, ((ImageItem) viewer.getIntent().getParcelableArrayListExtra("img_page_urls").get(0)).path);

        tab(main, R.id.btn_group);
        // The tribe list is grouped; the section holding the tribe is expanded before the tribe
        // itself is tapped.
        tap(waitForText(main, "其他群"));
        tap(waitForText(main, "三年级语文组"));
        say(TestApp.next(), "周五集体备课");
        got = li.getConversationService().getTribeConversation(10001).getMessages();
        assertEquals("周五集体备课", got.get(got.size() - 1).getContent());
    }

    @Test
    public void contactAndGroupSystemMessagesAreShownAndAnswered() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_msg);
        // u1004 asks to add u1001 as a contact and u1003 invites u1001 to tribe 10002, producing
        // one contact and one group system message.
        imLogin("u1004").getContactService().addContact("u1001", "YOUR_APP_KEY", "我是刘洋", "", NOTHING);
        imLogin("u1003").getTribeService().inviteMembers(10002, Collections.singletonList("u1001"));

        tap(waitForText(main, "u1003 邀请你加入群 10002"));
        // After the invitation is opened, the group system row must lose its unread "1", showing
        // the message was marked read.
        TestApp.waitFor(() -> find(imRow(waitForText(main, "群系统消息")), "1") == null);
        tap(waitForText(main, "联系人系统消息"));
        Activity requests = TestApp.next();
        tap(((ViewGroup) rowOf(waitForText(requests, "我是刘洋"))).findViewById(R.id.tv_accept));
        waitForText(requests, "已同意");
        // A one-element array lets the lambda hand the list out; the assertion right after needs
        // syncContacts to call back before it returns.
        List<?>[] contacts = new List<?>[1];
        CustomApplication.getApplication().getYWIMKit().getContactService().syncContacts(callback(result -> contacts[0] = (List<?>) result[0]));
        assertTrue(contacts[0].stream().anyMatch(c -> "u1004".equals(((IYWContact) c).getUserId())));
    }

    @Test
    public void contactsTabListsMyGroupsAndOpensAFriendsCard() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "同事"));
        // touch rather than tap, because these rows react to touch events and not to clicks.
        touch(waitForText(main, "李明"));
        // The group list stays on the main screen while the card opens.
        assertTrue(TestApp.texts(main).contains("语文教研组"));

        Activity card = TestApp.next();
        assertTrue(card instanceof ContactInfoActivity);
        waitForText(card, "13800000002");
        assertTrue(TestApp.texts(card).contains("李明"));
    }

    @Test
    public void callingAFriendDialsTheirNumber() throws Exception {
        Activity card = card(TestApp.login(), "同事", "李明");
        waitForText(card, "13800000002");

        // The first click asks for a permission; after grant the call is refused with a toast
        // because no SIM is present.
        card.findViewById(R.id.btn_call).performClick();
        grant(card);
        TestApp.waitFor(() -> "请插入SIM卡".equals(ShadowToast.getTextOfLatestToast()));

        // Giving the shadow telephony service a SIM serial number makes the second attempt dial.
        shadowOf((TelephonyManager) card.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
        card.findViewById(R.id.btn_call).performClick();
        grant(card);
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes out as ACTION_CALL with a tel: address holding the card's number.
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void deletingAFriendTakesThemOutOfTheGroup() throws Exception {
        Activity main = TestApp.login();
        Activity card = card(main, "同事", "张伟");
        waitForText(card, "13800000003");
        tap(waitForText(card, "删除好友"));
        // The confirm button is found by its text inside the most recent dialog's window.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));

        TestApp.waitFor(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's group list for u1001 must no longer mention u1003, the deleted friend.
        assertFalse(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("u1003"));
        // The friend leaves the main screen only after its list reloads, hence the wait; the other
        // friend in the group must remain.
        TestApp.waitFor(() -> find(main.getWindow().getDecorView(), "张伟") == null);
        assertTrue(TestApp.texts(main).contains("李明"));
    }

    @Test
    public void aColleaguesCardThatIsNoFriendOffersToAddThem() throws Exception {
        Activity colleagues = colleagues(TestApp.login());
        tap(waitForText(colleagues, "陈刚"));
        Activity card = TestApp.next();
        tap(waitForText(card, "添加好友"));

        // Tapping add on a non-friend's card must not raise the delete-friend prompt; every dialog
        // still showing is checked for the prompt text.
        assertTrue("the delete dialog opened", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && find(d.getWindow().getDecorView(), "确定删除该好友?") != null));
        Activity add = TestApp.next();
        assertTrue(add instanceof AddFriendsActivity);
        assertEquals("陈刚", ((TextView) add.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void dissolvingAMasterApprenticeRelationEmptiesTheApprenticeGroup() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "我的徒弟"));
        View row = waitForText(main, "刘洋");
        // The row's delete action sits in the enclosing SwipeDragLayout; it is clicked directly
        // without a swipe.
        while (!(row instanceof SwipeDragLayout)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();

        TestApp.waitFor(() -> "解除师徒关系成功".equals(ShadowToast.getTextOfLatestToast()));
        // The apprentice group's member count on the main screen must fall to 0.
        TestApp.waitFor(() -> "0".equals(((TextView) rowOf(find(main.getWindow().getDecorView(), "我的徒弟"))
                .findViewById(R.id.tv_num)).getText().toString()));
        // The quoted entry "g3-u1004" must be gone from u1001's groups in the backend.
        assertFalse(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("\"g3-u1004\""));
    }

    @Test
    public void movingAFriendPutsThemInTheOtherGroup() throws Exception {
        Activity main = TestApp.login();
        Activity card = card(main, "语文教研组", "刘洋");
        waitForText(card, "13800000004");
        tap(waitForText(card, "分组"));
        Activity groups = TestApp.next();
        touch(waitForText(groups, "同事"));

        TestApp.waitFor(() -> "转移好友成功".equals(ShadowToast.getTextOfLatestToast()));
        // The group screen's result is handed back to the card by hand, with RESULT_CANCELED and
        // the group screen's result intent, since the shadow does not deliver it on its own.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, shadowOf(groups).getResultIntent());
        assertEquals("同事", ((TextView) card.findViewById(R.id.tv_grouping)).getText().toString());
        String mine = TestApp.get("social/mobile/contacts/my/group?userId=u1001");
        // After the move the entry reads "g1-u1004" and the "g2-u1004" entry is gone; the whole
        // response is the failure message.
        assertTrue(mine, mine.contains("\"id\": \"g1-u1004\""));
        assertFalse(mine, mine.contains("\"id\": \"g2-u1004\""));
    }

    @Test
    public void colleaguesAreBrowsedByOrganisation() throws Exception {
        Activity colleagues = colleagues(TestApp.login());
        waitForText(colleagues, "三年级一班");
        waitForText(colleagues, "陈刚");

        tap(waitForText(colleagues, "三年级二班"));
        // Picking another class replaces the content, so a member of the first class disappearing
        // marks the switch as done.
        TestApp.waitFor(() -> find(colleagues.getWindow().getDecorView(), "陈刚") == null);
        List<String> texts = TestApp.texts(colleagues);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李明", "王芳", "张伟")));
        // The first class's name leaves the screen once the second class is shown.
        assertFalse(texts.contains("三年级一班"));

        // the organisation browser: the school is the crumb, its classes are the content
        Activity organisation = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MailOrganization1Activity.class));
        waitForText(organisation, "三年级一班");
    }

    @Test
    public void colleaguesAreSearchedByName() throws Exception {
        Activity colleagues = colleagues(TestApp.login());
        tap(waitForText(colleagues, "搜索"));
        Activity search = TestApp.next();
        EditText box = search.findViewById(R.id.clear_edit_text);

        // Each edit runs a search: "张" matches two teachers, "赵" matches none and shows the empty
        // text, and the teacher's own account is refused with a toast.
        box.setText("张");
        waitForText(search, "张敏");
        assertTrue(TestApp.texts(search).contains("张伟"));
        box.setText("赵");
        waitForText(search, "暂无数据");
        assertFalse(TestApp.texts(search).contains("张伟"));
        box.setText(TestApp.ACCOUNT);
        TestApp.waitFor(() -> "不能搜索自己".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void acceptingAVerificationMessageMakesAFriend() throws Exception {
        Activity main = TestApp.login();
        Activity messages = verifyMessages(main);
        // a reload asked for by another screen empties the list together with its adapter, and a
        // second one while the first is under way still lists each message once
        waitForText(messages, "张敏");
        ListView list = messages.findViewById(R.id.message_list);
        // Posting verifyMessageModel on the default EventBus asks the screen to reload its
        // messages.
        EventBus.getDefault().post(new verifyMessageModel());
        // Right after the post, the list and its adapter must report the same count, as both are
        // emptied together.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        EventBus.getDefault().post(new verifyMessageModel());
        TestApp.waitFor(() -> list.getAdapter().getCount() > 0);
        // A second reload is posted while the first is under way; after a second of real time and
        // an idle, exactly one message must be listed, not a duplicate.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        tap(((ViewGroup) rowOf(waitForText(messages, "张敏"))).findViewById(R.id.focus));
        Activity add = TestApp.next();
        // Finishing before a group is picked is refused with a toast; picking a group then lets
        // the same button succeed.
        tap(waitForText(add, "完成"));
        TestApp.waitFor(() -> "请选择分组".equals(ShadowToast.getTextOfLatestToast()));
        pickGroup(add, "同事");
        tap(waitForText(add, "完成"));

        TestApp.waitFor(() -> "更改好友状态成功".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.waitFor(() -> find(messages.getWindow().getDecorView(), "张敏") == null);
        // Both sides' backend groups must now hold each other: u1005 in u1001's g1 and u1001 in
        // u1005's g4.
        assertTrue(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("\"id\": \"g1-u1005\""));
        assertTrue(TestApp.get("social/mobile/contacts/my/group?userId=u1005").contains("\"id\": \"g4-u1001\""));
    }

    @Test
    public void aTeacherFoundByAccountCanBeAdded() throws Exception {
        Activity messages = verifyMessages(TestApp.login());
        tap(waitForText(messages, "添加"));
        Activity search = TestApp.next();
        ((EditText) search.findViewById(R.id.clear_edit_text)).setText("teacher06");
        // The search result row carries its own add button, iv_add, which opens the add screen for
        // that teacher.
        tap(((ViewGroup) rowOf(waitForText(search, "陈刚"))).findViewById(R.id.iv_add));

        Activity add = TestApp.next();
        assertTrue(add instanceof AddFriendsActivity);
        assertEquals("陈刚", ((TextView) add.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aFriendRequestReachesTheOtherTeachersVerificationMessages() throws Exception {
        Activity colleagues = colleagues(TestApp.login());
        tap(((ViewGroup) rowOf(waitForText(colleagues, "陈刚"))).findViewById(R.id.iv_add));
        Activity add = TestApp.next();
        pickGroup(add, "语文教研组");
        tap(waitForText(add, "发送"));
        TestApp.waitFor(() -> "好友请求发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // relogin switches to teacher06, the receiver, whose verification messages must list the
        // sender.
        Activity messages = verifyMessages(relogin("teacher06"));
        waitForText(messages, "王芳");
    }

    @Test
    public void askingAFriendToBeMyMasterReachesTheirVerificationMessages() throws Exception {
        askLiMingToBeMyMaster();

        Activity messages = verifyMessages(relogin("teacher02"));
        // Opening the master request from the list leads to ApprenticeActivity rather than the
        // friend add screen.
        tap(((ViewGroup) rowOf(waitForText(messages, "王芳"))).findViewById(R.id.focus));
        assertTrue(TestApp.next() instanceof ApprenticeActivity);
    }

    @Test
    public void anApprenticeGroupIsCreatedOnceAndTakesTheAcceptedApprentice() throws Exception {
        // A fresh backend means no apprentice group exists before this test creates one.
        TestApp.freshBackend();
        askLiMingToBeMyMaster();
        Activity main = relogin("teacher02");
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "分组"));
        Activity manage = TestApp.next();
        tap(waitForText(manage, "添加师徒组"));
        Activity create = TestApp.next();
        EditText name = create.findViewById(R.id.et_groupName);
        // A name with a space is refused, then an empty name, and only then is a valid name saved.
        name.setText("我的 徒弟");
        tap(waitForText(create, "保存"));
        TestApp.waitFor(() -> "分组名称不能包含空格".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("");
        tap(waitForText(create, "保存"));
        TestApp.waitFor(() -> "请输入群组名称".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("我的徒弟");
        tap(waitForText(create, "保存"));
        TestApp.waitFor(create::isFinishing);
        waitForText(main, "我的徒弟");
        // The backend stores the new group under u1002 with type "1".
        assertTrue(TestApp.get("social/mobile/contacts/my/group?userId=u1002").contains("\"groupName\": \"我的徒弟\", \"type\": \"1\""));
        // A second apprentice group is refused, so only one can exist per teacher.
        tap(waitForText(manage, "添加师徒组"));
        TestApp.waitFor(() -> "只能创建一个师徒组".equals(ShadowToast.getTextOfLatestToast()));
        tap(waitForText(manage, "完成"));

        Activity messages = verifyMessages(main);
        tap(((ViewGroup) rowOf(waitForText(messages, "王芳"))).findViewById(R.id.focus));
        Activity accept = TestApp.next();
        waitForText(accept, "我的徒弟");
        tap(waitForText(accept, "完成"));
        // Accepting with the apprentice group shown puts the apprentice into it.
        TestApp.waitFor(() -> "验证通过".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.waitFor(accept::isFinishing);
        tap(waitForText(main, "我的徒弟"));
        waitForText(main, "王芳");
        // Back as the original account, the group picked when asking shows the master.
        tab(main = relogin(TestApp.ACCOUNT), R.id.btn_mail);
        tap(waitForText(main, "我的徒弟"));
        waitForText(main, "李明");
    }

    @Test
    public void friendGroupsAreCreatedRenamedAndDeleted() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "分组"));
        Activity manage = TestApp.next();
        tap(waitForText(manage, "添加分组"));
        Activity create = TestApp.next();
        ((EditText) create.findViewById(R.id.et_groupName)).setText("同事");
        tap(waitForText(create, "保存"));
        TestApp.waitFor(() -> "不能新建相同的分组".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) create.findViewById(R.id.et_groupName)).setText("备课组");
        tap(waitForText(create, "保存"));
        TestApp.waitFor(create::isFinishing);
        // Idling one second of looper time runs the delayed work left after the create screen
        // closes, before the manage list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rowOf(waitForText(manage, "备课组"));
        waitForText(main, "备课组");

        // The rename dialog's edit text is found by the current name it holds, then replaced and
        // confirmed.
        row.findViewById(R.id.iv_edit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(rename.getWindow().getDecorView(), "备课组")).setText("集体备课组");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row = rowOf(waitForText(manage, "集体备课组"));
        assertTrue(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("集体备课组"));

        // iv_delete reveals the row's tv_delete, which carries out the deletion.
        row.findViewById(R.id.iv_delete).performClick();
        row.findViewById(R.id.tv_delete).performClick();
        TestApp.waitFor(() -> find(manage.getWindow().getDecorView(), "集体备课组") == null);
        tap(waitForText(manage, "完成"));
        TestApp.waitFor(() -> find(main.getWindow().getDecorView(), "备课组") == null);
        assertFalse(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("备课组"));
    }

    @Test
    public void aGroupWithMembersIsNotDeleted() throws Exception {
        Activity main = TestApp.login();
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "分组"));
        View row = rowOf(waitForText(TestApp.next(), "同事"));
        row.findViewById(R.id.iv_delete).performClick();
        row.findViewById(R.id.tv_delete).performClick();

        // A group that still has members is refused with a toast and stays in the backend.
        TestApp.waitFor(() -> "该分组有成员不能直接删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("同事"));
    }

    // ---------------------------------------------------------------- helpers

    private static final IWxCallback NOTHING = callback(result -> { });

    /**
     * Wraps a lambda as an IM callback: results go to the lambda, progress is ignored, and any
     * error becomes an AssertionError so a failing IM call fails the test.
     */
    static IWxCallback callback(java.util.function.Consumer<Object[]> onSuccess) {
        return new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                onSuccess.accept(result);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                throw new AssertionError(info);
            }
        };
    }

    /** Another teacher's IM session in the in-memory IM, logged in. */
    static YWIMKit imLogin(String userId) {
        // Each user id gets its own kit, logged in with no interest in the result.
        YWIMKit kit = YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
        kit.getLoginService().login(YWLoginParam.createLoginParam(userId, "YOUR_IM_PASSWORD"), NOTHING);
        return kit;
    }

    /** Types the text into the chat and sends it; the chat then shows it. */
    static void say(Activity chat, String text) throws Exception {
        // The first EditText anywhere in the chat window is taken as the message box.
        first(chat.getWindow().getDecorView(), EditText.class).setText(text);
        tap(waitForText(chat, "发送"));
        // Waiting for the echoed line, prefixed with the sender id, confirms the message was sent.
        waitForText(chat, "u1001: " + text);
    }

    /** Taps a tab of the main screen once the screen shown has loaded (its loading dialogs are gone). */
    static void tab(Activity main, int id) throws Exception {
        // Any showing dialog blocks the click, so the check covers every dialog shown, not just
        // this screen's.
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        main.findViewById(id).performClick();
    }

    /** The contacts tab's colleagues screen. */
    static Activity colleagues(Activity main) throws Exception {
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "我的同事"));
        return TestApp.next();
    }

    /** The contacts tab's verification messages. */
    static Activity verifyMessages(Activity main) throws Exception {
        tab(main, R.id.btn_mail);
        tap(waitForText(main, "验证消息"));
        return TestApp.next();
    }

    /** Picks one of my groups on the screen that the add screen's group row opens. */
    static void pickGroup(Activity add, String group) throws Exception {
        // select_group opens the group picker as the next activity; the add screen then shows the
        // picked group's name.
        tap(add.findViewById(R.id.select_group));
        touch(waitForText(TestApp.next(), group));
        waitForText(add, group);
    }

    /** 王芳 asks her friend 李明 to be her master, from his card. */
    static void askLiMingToBeMyMaster() throws Exception {
        Activity card = card(TestApp.login(), "同事", "李明");
        waitForText(card, "13800000002");
        tap(waitForText(card, "拜师"));
        Activity apprentice = TestApp.next();
        pickGroup(apprentice, "我的徒弟");
        tap(waitForText(apprentice, "发送"));
        TestApp.waitFor(() -> "拜师请求已发送等待验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs out from the drawer and in again with another account. */
    static Activity relogin(String account) throws Exception {
        // LoginActivity is started directly and the next activity started after the login click is
        // returned as the main screen.
        Activity login = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return TestApp.next();
    }

    /** The conversation list's row that the text is in. */
    static ViewGroup imRow(View text) {
        // The message text sits two levels below its conversation row.
        return (ViewGroup) text.getParent().getParent();
    }

    /** The list row that the view is in. */
    static View rowOf(View view) {
        // Climbs until the parent is a list, either an AdapterView or a RecyclerView, so the
        // returned view is the row itself.
        while (!(view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The contacts tab, the group opened, and the friend's card. */
    static Activity card(Activity main, String group, String friend) throws Exception {
        tab(main, R.id.btn_mail);
        tap(waitForText(main, group));
        touch(waitForText(main, friend));
        return TestApp.next();
    }

    /** Grants what the screen last asked for, as the user would. */
    static void grant(Activity activity) {
        // Grants every permission in the screen's last request, both in the shadow application and
        // in the result passed back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so each
        // permission is reported granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Waits for a shown view with exactly this text. */
    static View waitForText(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        // The lambda stores each match in the array so the view can be returned once the wait
        // ends.
        TestApp.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly, returning the
     * first match in child order.
     */
    static View find(View view, String text) {
        // A view that is not shown is skipped with its whole subtree, so hidden matches are never
        // returned.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree. */
    static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, the view itself checked first, so the first match in tree order is
        // returned, or null if none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view: its nearest clickable ancestor, or the list row it is in. */
    static void tap(View view) {
        // Climbs from the view while the parent is a View, stopping at the window root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // At each level a clickable view wins over a list parent, so a clickable child inside
            // a row is clicked rather than the row.
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // A non-clickable row inside an AdapterView is tapped through the list's item
                // click with its position and id.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + view);
    }

    /** A finger's touch down and up on the view's middle, for rows that handle touches themselves. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates; the root view receives both events, so
        // they travel down to the view as a real touch would.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }
}
