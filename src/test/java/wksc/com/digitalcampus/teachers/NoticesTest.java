/*
 * Robolectric tests for the notice screens: the home badge, the received and sent lists, a
 * notice's detail, receipts, stars, deletion, search and notices pushed over a socket. Tests
 * prepare data by publishing notices straight to the backend over HTTP as another account, using
 * publish, token and call with OkHttp, and then walk the UI after TestApp.login. listed reads the
 * backend with the app's saved token, so a test can confirm that a UI action reached the server
 * and not only the screen. List helpers bind rows by scrolling to a position and polling, and they
 * leave the adapter's last item out of every count.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.elviLio.client.WebSocketClient;

import q.rorbin.badgeview.QBadgeView;
import wksc.com.digitalcampus.teachers.activity.AnnouncementDetailActivity;
import wksc.com.digitalcampus.teachers.activity.AnnouncementFeedBack;
import wksc.com.digitalcampus.teachers.activity.AnnouncementListActivity;
import wksc.com.digitalcampus.teachers.activity.MainDrawerActivity;
import wksc.com.digitalcampus.teachers.activity.ReceiptActivity;
import wksc.com.digitalcampus.teachers.activity.SystemMsgSearchActivity;
import wksc.com.digitalcampus.teachers.fragment.AnnouncementSFragment;
import wksc.com.digitalcampus.teachers.receiver.SystemMsgService;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;

/** Notices: the home badge, the received and sent lists, a notice and its receipts, search, and the real-time push. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * call adds each request path to this base.
     */
    private static final String GATEWAY = "http://cloud.campus.example/gateway/";
    /**
     * A single client is shared by every request the tests send.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Test
    public void homeShowsTheSmallestUnreadCountAndTheLatestNotice() throws Exception {
        Activity main = TestApp.login();

        // The badge must show the smallest count among the entries, and the preview text comes
        // from the first entry's conten key.
        JSONArray counts = new JSONObject(TestApp.get("msgsystem/api/message/countList/u1001")).getJSONArray("data");
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < counts.length(); i++) {
            min = Math.min(min, counts.getJSONObject(i).getInt("count"));
        }
        TextView notice = (TextView) main.findViewById(R.id.notice);
        ViewGroup row = (ViewGroup) notice.getParent();
        // The badge view is the sibling laid out right after the notice label in the same row.
        assertEquals(String.valueOf(min), ((QBadgeView) row.getChildAt(row.indexOfChild(notice) + 1)).getText().toString());
        assertEquals(counts.getJSONObject(0).getString("conten"), ((TextView) main.findViewById(R.id.notice_content)).getText().toString());

        main.findViewById(R.id.notice_content).performClick();
        assertTrue(TestApp.next() instanceof AnnouncementListActivity);
    }

    @Test
    public void receivedNoticesComeInPagesAndAPullBringsTheNewest() throws Exception {
        Activity list = notices();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_systemMsg);
        // The total arrives as a string and must exceed one page of ten, so scrolling has a second
        // page to load.
        int total = Integer.parseInt(listed("userId=u1001;category=0").getString("iTotalRecords"));
        assertTrue(total > 10);
        assertEquals(10, rows.getAdapter().getItemCount() - 1);

        rows.scrollBy(0, 100000);
        // The second page brings the rows up to 20 or to the total, whichever is smaller.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 == Math.min(total, 20));

        publish("运动会报名", false);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(list)).onRefresh();
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 == 10 && "运动会报名".equals(title(rows, 0)));
    }

    @Test
    public void theListComesBackAfterTheLastOpenedNoticeFallsOffItsFirstPage() throws Exception {
        publish("过期通知", false);
        Activity list = notices();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_systemMsg);
        rows.scrollBy(0, 100000);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 > 10);
        // The last real row sits at count minus 2, because the last adapter item is not a notice,
        // and it belongs to the second page when the notice is opened.
        open(list, title(rows, rows.getAdapter().getItemCount() - 2));
        back(list);

        list.findViewById(R.id.tv_edit).performClick();
        row(rows, "过期通知").findViewById(R.id.cb_select).performClick();
        list.findViewById(R.id.view_edit).findViewById(R.id.delete).performClick();
        // After the edit-mode delete the list reloads to ten rows, so the notice opened earlier is
        // no longer on it.
        confirm("确定删除这1条消息通知信息?");
        TestApp.waitFor(() -> !titles(rows).contains("过期通知") && titles(rows).size() == 10);
        list.findViewById(R.id.search).performClick();
        assertTrue(TestApp.next() instanceof SystemMsgSearchActivity);
        // Coming back from search must still show one page of ten rows, although the notice opened
        // last is not on that page.
        back(list);
        assertEquals(10, titles(rows).size());
        assertFalse(listed("userId=u1001;category=0").toString().contains("过期通知"));
    }

    @Test
    public void theSentTabListsWhatTheTeacherSent() throws Exception {
        for (int i = 1; i <= 9; i++) {
            // The nine notices are published from the logged-in teacher's own account to another
            // user, so they appear under sent and not under received.
            publish(TestApp.ACCOUNT, "u1002", "教研通知" + i, false);
        }
        Activity list = notices();
        RecyclerView rows = sent(list);

        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 == 10);
        // Sent notices are newest first: the ninth is on top, an earlier notice fills the tenth
        // row, and one more older notice loads with the next page.
        assertEquals("教研通知9", title(rows, 0));
        assertEquals("家长会通知", title(rows, 9));
        rows.scrollBy(0, 100000);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 == 11);
        assertEquals("安全教育周", title(rows, 10));
        // A sent notice that asks for receipts shows a link to view them.
        assertEquals("查看回执", ((TextView) row(rows, "家长会通知").findViewById(R.id.receipted)).getText().toString());
    }

    @Test
    public void aNoticeOpensAndItsAttachmentIsDownloadedAndShown() throws Exception {
        Activity detail = open(notices(), "期中考试安排");

        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("期中考试安排", "来自：张伟", "需要回执",
                "期中考试定于下周四、周五举行，考务安排见附件，收到请回执。")));
        // Opening the detail must mark the notice read on the backend, found here by its id n5.
        assertTrue(find(listed("userId=u1001;category=0").getJSONArray("aaData"), "n5").getBoolean("readit"));

        // The title bar's right button opens a popup listing the notice's attachments.
        detail.findViewById(R.id.ly_title_bar_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView files = (ListView) popup.getContentView().findViewById(R.id.list_file);
        assertEquals("古诗两首教案.txt", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);

        Intent[] view = new Intent[1];
        // The lambda cannot assign a local variable, so the started intent is kept in a
        // one-element array; the wait skips any started activity that is not a view intent.
        TestApp.waitFor(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(view[0].getAction()));
        assertEquals("text/plain", view[0].getType());
        // The opened file must hold exactly the bytes the backend serves for that attachment.
        assertEquals(TestApp.get("zuul/filesystem/file/originaldata/f5"),
                new String(Files.readAllBytes(new File(view[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aReceiptIsSentToANoticeThatAsksForOne() throws Exception {
        Activity detail = open(notices(), "期中考试安排");
        EmojiInputEditText input = (EmojiInputEditText) detail.findViewById(R.id.et_emoji);

        input.etContent.setText("收到");
        // Sending the receipt must show the success toast, mark the notice as receipted and hide
        // the input.
        input.btnSend.performClick();

        TestApp.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已回执", ((TextView) detail.findViewById(R.id.receipted)).getText().toString());
        assertEquals(View.GONE, input.getVisibility());
        // The receipt list is read as the account publish uses by default, and its first entry
        // must hold this teacher's reply.
        JSONObject receipt = new JSONObject(call("msgsystem/api/message/receiptlist/n5/1", token("teacher03"), null))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("王芳", receipt.getString("receiver"));
        assertEquals("收到", receipt.getString("receiptContent"));
    }

    @Test
    public void anEmptyReceiptCannotBeSent() throws Exception {
        String id = publish("请假制度", true);
        Activity detail = open(notices(), "请假制度");
        EmojiInputEditText input = (EmojiInputEditText) detail.findViewById(R.id.et_emoji);
        // A notice published with receipt set asks for one, so the input is shown but starts with
        // its send button disabled.
        assertEquals(View.VISIBLE, input.getVisibility());
        assertFalse(input.btnSend.isEnabled());

        input.etContent.setText("收到");
        assertTrue(input.btnSend.isEnabled());
        // Clearing the text must disable sending again, and nothing reaches the backend.
        input.etContent.setText("");
        assertFalse(input.btnSend.isEnabled());
        assertEquals("未回执", ((TextView) detail.findViewById(R.id.receipted)).getText().toString());
        assertFalse(new JSONObject(TestApp.get("msgsystem/api/message/detail/u1001/" + id)).getJSONObject("data").getBoolean("receipted"));
    }

    @Test
    public void theCreatorSeesWhoHasAndHasNotSentAReceipt() throws Exception {
        Activity list = notices();
        RecyclerView rows = sent(list);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() > 1);

        // Tapping the receipt link on a sent notice opens the receipt screen, which first lists
        // those who replied.
        row(rows, "家长会通知").findViewById(R.id.receipted).performClick();
        Activity receipts = TestApp.next();
        assertTrue(receipts instanceof ReceiptActivity);
        TestApp.waitFor(() -> TestApp.texts(receipts).contains("收到，准时参加"));
        assertTrue(TestApp.texts(receipts).contains("李明"));

        // The right-hand tab switches to those who have not replied, and the member who replied
        // must no longer be listed.
        receipts.findViewById(R.id.rb_right).performClick();
        TestApp.waitFor(() -> TestApp.texts(receipts).containsAll(Arrays.asList("张伟", "刘洋")));
        assertFalse(TestApp.texts(receipts).contains("李明"));
    }

    @Test
    public void aSwipedNoticeIsStarredAndUnstarred() throws Exception {
        String id = publish("校服征订", false);
        RecyclerView rows = (RecyclerView) notices().findViewById(R.id.rlv_systemMsg);

        // The row is fetched again after each action because rebinding can hand the row to another
        // view.
        swipe(row(rows, "校服征订"));
        row(rows, "校服征订").findViewById(R.id.star).performClick();
        // Starring swaps the star button for the unstar button, and the backend's starFlag must
        // follow each change.
        TestApp.waitFor(() -> row(rows, "校服征订").findViewById(R.id.unStar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rows, "校服征订").findViewById(R.id.star).getVisibility());
        assertTrue(new JSONObject(TestApp.get("msgsystem/api/message/detail/u1001/" + id)).getJSONObject("data").getBoolean("starFlag"));

        swipe(row(rows, "校服征订"));
        row(rows, "校服征订").findViewById(R.id.unStar).performClick();
        TestApp.waitFor(() -> row(rows, "校服征订").findViewById(R.id.star).getVisibility() == View.VISIBLE);
        assertFalse(new JSONObject(TestApp.get("msgsystem/api/message/detail/u1001/" + id)).getJSONObject("data").getBoolean("starFlag"));
    }

    @Test
    public void noticesAreDeletedOneBySwipeAndSeveralInEditMode() throws Exception {
        String one = publish("废旧通知甲", false);
        String two = publish("废旧通知乙", false);
        String three = publish("废旧通知丙", false);
        Activity list = notices();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_systemMsg);

        swipe(row(rows, "废旧通知丙"));
        // A swipe reveals the row's own delete button, which deletes one notice after its
        // confirmation dialog.
        row(rows, "废旧通知丙").findViewById(R.id.delete).performClick();
        confirm("确定删除通知信息?");
        TestApp.waitFor(() -> "刪除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(titles(rows).contains("废旧通知丙"));

        list.findViewById(R.id.tv_edit).performClick();
        row(rows, "废旧通知甲").findViewById(R.id.cb_select).performClick();
        row(rows, "废旧通知乙").findViewById(R.id.cb_select).performClick();
        // In edit mode each checked row adds to the selection count, and the shared delete button
        // asks to remove that many.
        assertEquals("已选择2条", ((TextView) list.findViewById(R.id.radio_recave)).getText().toString());
        list.findViewById(R.id.view_edit).findViewById(R.id.delete).performClick();
        confirm("确定删除这2条消息通知信息?");
        // After the deletions the list refills to a full page of ten from older notices.
        TestApp.waitFor(() -> !titles(rows).contains("废旧通知甲") && !titles(rows).contains("废旧通知乙") && titles(rows).size() == 10);

        String held = listed("userId=u1001;category=0").toString();
        // None of the three ids may remain in the backend's list, so both delete paths reached the
        // server.
        assertFalse(held.contains(one) || held.contains(two) || held.contains(three));
    }

    @Test
    public void noticesAreFoundByWordAndFilteredByReadStarredAndDeleted() throws Exception {
        notices().findViewById(R.id.search).performClick();
        Activity search = TestApp.next();
        assertTrue(search instanceof SystemMsgSearchActivity);
        ListView found = (ListView) search.findViewById(R.id.lmv_systemMsg);
        EditText word = (EditText) search.findViewById(R.id.clear_edit_text);

        word.setText("期中");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word search must return only the matching notice; the filter buttons below then switch
        // the result set.
        TestApp.waitFor(() -> subjects(found).equals(Collections.singletonList("期中考试安排")));

        search.findViewById(R.id.star_marked).performClick();
        TestApp.waitFor(() -> subjects(found).contains("第一周值周安排"));
        search.findViewById(R.id.delete).performClick();
        TestApp.waitFor(() -> subjects(found).contains("旧通知") && !subjects(found).contains("第一周值周安排"));
        search.findViewById(R.id.read).performClick();
        TestApp.waitFor(() -> subjects(found).contains("第二周值周安排") && !subjects(found).contains("第三周值周安排"));
        search.findViewById(R.id.not_read).performClick();
        TestApp.waitFor(() -> subjects(found).contains("第三周值周安排") && !subjects(found).contains("第二周值周安排"));

        // The row view is taken from the adapter by the subject's index and clicked to open that
        // notice's detail.
        found.getAdapter().getView(subjects(found).indexOf("第三周值周安排"), null, found).performClick();
        Activity detail = TestApp.next();
        assertTrue(detail instanceof AnnouncementDetailActivity);
        assertTrue(TestApp.texts(detail).contains("第三周由五年级组值周。"));
    }

    @Test
    public void theKeyboardsGoKeyInTheNoticeSearchDoesNotCrash() throws Exception {
        notices().findViewById(R.id.search).performClick();
        Activity search = TestApp.next();
        EditText word = (EditText) search.findViewById(R.id.clear_edit_text);
        word.setText("期中");
        // The go action comes first to check that the screen survives it; the search action then
        // runs the query.
        word.onEditorAction(EditorInfo.IME_ACTION_GO);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.lmv_systemMsg);
        TestApp.waitFor(() -> subjects(found).equals(Collections.singletonList("期中考试安排")));
    }

    @Test
    public void aNewNoticeIsPushedOverTheSocketAndNotified() throws Exception {
        TestApp.login();
        Application app = RuntimeEnvironment.getApplication();
        // the host creates the notice service when the main screen binds it, once logged in
        SystemMsgService service = Robolectric.setupService(SystemMsgService.class);
        Intent bind = new Intent(app, SystemMsgService.class);
        SystemMsgService.SystemBinder binder = (SystemMsgService.SystemBinder) service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SystemMsgService.class), binder);
        TestApp.start(new Intent(app, MainDrawerActivity.class));
        try {
            // The socket field is read by reflection, and the wait lasts until the service's
            // WebSocketClient exists and is open, before anything is published.
            TestApp.waitFor(() -> ReflectionHelpers.getField(service, "webSocketClient") != null
                    && ((WebSocketClient) ReflectionHelpers.getField(service, "webSocketClient")).isOpen());

            String id = publish("今晚停电通知", false);

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The pushed notice must raise a notification with id 2 whose text is the published
            // content and whose tap opens the main screen.
            TestApp.waitFor(() -> shadowOf(notifications).getNotification(2) != null);
            Notification shown = shadowOf(notifications).getNotification(2);
            assertEquals("系统消息", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("今晚停电通知，请知悉。", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(MainDrawerActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
            assertTrue(listed("userId=u1001;category=0").toString().contains(id));
        } finally {
            // The binder is closed even when an assertion fails.
            binder.close();
        }
    }

    @Test
    public void theFeedbackScreenShowsItsTenMemberRows() throws Exception {
        Activity feedback = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AnnouncementFeedBack.class));

        // The screen opens with no extras and still shows ten members, at least one of them laid
        // out.
        assertEquals("10", ((TextView) feedback.findViewById(R.id.tv_feedbackNum)).getText().toString());
        ListView members = (ListView) feedback.findViewById(R.id.lv_member);
        assertEquals(10, members.getCount());
        assertTrue(members.getChildCount() > 0);
    }

    /** The notice list, reached from the home page's notice entry once logged in, with its first page. */
    private static Activity notices() throws Exception {
        TestApp.login().findViewById(R.id.notice).performClick();
        Activity list = TestApp.next();
        // More than one adapter item means at least one notice has loaded besides the last item.
        TestApp.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rlv_systemMsg)).getAdapter().getItemCount() > 1);
        return list;
    }

    /** The sent tab's list, after a tap on the tab. */
    private static RecyclerView sent(Activity list) throws Exception {
        list.findViewById(R.id.radio_send).performClick();
        // Tapping the sent tab replaces the fragment in the frame, so the test waits for the new
        // fragment before reading its list.
        TestApp.waitFor(() -> fragment(list) instanceof AnnouncementSFragment);
        return (RecyclerView) fragment(list).getView().findViewById(R.id.rlv_systemMsg);
    }

    private static Fragment fragment(Activity list) {
        // Returns whatever fragment currently fills the frame, which changes with the selected
        // tab.
        return ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the notice with this subject from the list, as a tap on its row does. */
    private static Activity open(Activity list, String subject) throws Exception {
        // The tap goes to the row's content view, the part that opens the detail, not to the whole
        // row.
        row((RecyclerView) list.findViewById(R.id.rlv_systemMsg), subject).findViewById(R.id.content).performClick();
        Activity detail = TestApp.next();
        TestApp.waitFor(() -> TestApp.texts(detail).contains(subject));
        return detail;
    }

    /** The user comes back to the list from a screen opened over it. */
    private static void back(Activity list) {
        // Pausing and resuming the list through instrumentation, then idling the main looper, runs
        // what onResume posts, as if the user had returned.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows subject, scrolled into view. */
    private static View row(RecyclerView rows, String subject) throws Exception {
        // Each row is bound through title, so its view holder exists when it is returned.
        for (int i = 0; i < rows.getAdapter().getItemCount() - 1; i++) {
            if (subject.equals(title(rows, i))) {
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // The failure lists every loaded title so a mismatch can be read from the message.
        throw new AssertionError("no row " + subject + " in " + titles(rows));
    }

    private static String title(RecyclerView rows, int position) throws Exception {
        rows.scrollToPosition(position);
        // The holder appears only after a layout pass following the scroll, so it is polled before
        // its title is read.
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static List<String> titles(RecyclerView rows) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount() - 1; i++) {
            titles.add(title(rows, i));
        }
        return titles;
    }

    /** The subjects the search result rows show. */
    private static List<String> subjects(ListView found) {
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < found.getCount(); i++) {
            // Each view is built fresh from the adapter with no recycled view, so every result is
            // read even when it is off screen.
            subjects.add(((TextView) found.getAdapter().getView(i, null, found).findViewById(R.id.name)).getText().toString());
        }
        return subjects;
    }

    /** A finger drawn from right to left across the row, which opens its menu. */
    private static void swipe(View row) {
        // Each pair is an action and an x position: down at 300, moves to 200 and 0, and up at 0,
        // all at y 10, with zero times.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}};
        for (int[] move : moves) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], move[1], 10, 0));
        }
        // A positive horizontal scroll shows the row slid left and its menu revealed.
        assertTrue(row.getScrollX() > 0);
    }

    /** Checks the confirmation dialog's question and taps its "确认" button. */
    private static void confirm(String question) throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The question must appear in the latest dialog before its confirm button is clicked.
        assertTrue(TestApp.find(dialog, question) != null);
        TestApp.find(dialog, "确认").performClick();
    }

    private static JSONObject find(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            // Matches on the notice's id and returns the first match.
            if (id.equals(items.getJSONObject(i).getString("id"))) {
                return items.getJSONObject(i);
            }
        }
        throw new AssertionError("no notice " + id);
    }

    /** What the stand-in's notice list holds for the filter, asked with the app's token. */
    private static JSONObject listed(String filter) throws Exception {
        // Start 1 and length 100 ask for one large page, so a notice is found however far down the
        // list it is.
        String body = new JSONObject().put("filter", filter).put("start", "1").put("length", "100").toString();
        // The token is the one the app saved at login, so the result is what the logged-in teacher
        // sees.
        return new JSONObject(call("msgsystem/api/message/list", CustomApplication.getApplication().getPreferenceConfig()
                .getString("token", ""), RequestBody.create(MediaType.parse("application/json"), body))).getJSONObject("data");
    }

    /** Another teacher (张伟) publishes a notice to this one, as another client would; returns its id. */
    private static String publish(String subject, boolean receipt) throws Exception {
        // Notices published by default come from the teacher03 account to user u1001.
        return publish("teacher03", "u1001", subject, receipt);
    }

    /** The account publishes a notice to the receiver, as another client would; returns its id. */
    private static String publish(String account, String receiverId, String subject, boolean receipt) throws Exception {
        // The content is always the subject plus a fixed suffix, which the push test expects as
        // the notification text; receipt is sent as "1" or "0", and the returned data is the new
        // notice's id.
        return new JSONObject(call("bulletin/publish", token(account), new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject", subject).addFormDataPart("content", subject + "，请知悉。")
                .addFormDataPart("receiverIds", receiverId).addFormDataPart("receipt", receipt ? "1" : "0").build())).getString("data");
    }

    private static String token(String account) throws Exception {
        // A password grant fetches the account's access token; this request itself carries an
        // empty bearer token.
        return new JSONObject(call("auth/oauth/token", "", new FormBody.Builder().add("username", account)
                .add("password", TestApp.PASSWORD).add("grant_type", "password").build())).getString("access_token");
    }

    /** A POST of body (a GET when null) to the stand-in, as the holder of token. */
    private static String call(String path, String token, RequestBody body) throws Exception {
        // The backend is started first so tests can publish before anything else has started it.
        TestApp.startBackend();
        Request request = new Request.Builder().url(GATEWAY + path).header("Authorization", "bearer " + token)
                .method(body == null ? "GET" : "POST", body).build();
        // The response is closed once its body has been read.
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
