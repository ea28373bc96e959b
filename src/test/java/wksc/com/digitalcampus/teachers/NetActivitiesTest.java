/*
 * Robolectric tests that drive the teacher app's net research screens through their views and
 * compare what they show with JSON the tests fetch from the backend through TestApp.get. Most
 * tests reach their screen through activities() or player(), which log in and tap through the UI,
 * so each starts from a fresh login. The RecyclerView helpers bind a row by scrolling to its
 * position and polling until its view holder exists, and titles counts every adapter item except
 * the last. Results load asynchronously, so assertions poll with TestApp.waitFor instead of
 * checking once. The live discussion test also opens its own WebSocketClient as a second member of
 * the room and records the frames it receives.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URI;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.elviLio.client.WebSocketClient;
import org.elviLio.drafts.Draft_17;
import org.elviLio.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import wksc.com.digitalcampus.teachers.activity.ClassEvaluationActivity;
import wksc.com.digitalcampus.teachers.activity.CooperativeLessonActivity;
import wksc.com.digitalcampus.teachers.activity.EvaluationMemberActivity;
import wksc.com.digitalcampus.teachers.activity.MyCourseActivity;
import wksc.com.digitalcampus.teachers.activity.NetActionActivity;
import wksc.com.digitalcampus.teachers.activity.NetActionLectureActivity;
import wksc.com.digitalcampus.teachers.activity.NetActionSearchActivity;
import wksc.com.digitalcampus.teachers.activity.NetVideoPlayer1Activity;
import wksc.com.digitalcampus.teachers.activity.ZxingCaptureActivity;
import wksc.com.digitalcampus.teachers.fragment.NetOnlineFragment;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;

/** Net research activities: the list, its drop-downs, filter and search, each kind of activity, video comments, the live discussion and QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class NetActivitiesTest {

    /**
     * Both video tests register this source with ShadowMediaPlayer before the player opens it;
     * MediaInfo(60000, 0) gives a 60-second duration and no preparation delay, so the shadow
     * player can prepare and start without real media.
     */
    private static final String VIDEO_URL = "http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/f8";

    @Test
    public void activitiesComePageByPageAndAPullStartsAgain() throws Exception {
        // The second and third rows are checked too, so the first page must hold at least three
        // activities; index 2 below reads the third row's status label.
        Activity list = activities();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_action);
        JSONObject first = listed("");
        assertEquals(20, titles(rows).size());
        assertEquals(names(first.getJSONArray("aaData")), titles(rows));
        assertEquals("状态：" + first.getJSONArray("aaData").getJSONObject(2).getString("strStatus"),
                ((TextView) holder(rows, 2).findViewById(R.id.action_status)).getText().toString());

        // Scrolling far past the end makes the list ask for its next page; the wait ends once the
        // rows, less the last adapter item, reach iTotalRecords, so the whole set must fit in the
        // pages loaded here.
        rows.scrollBy(0, 100000);
        int total = first.getInt("iTotalRecords");
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 >= total);
        List<String> all = titles(rows);
        // Taking the first page's names away leaves only the later rows, which must match the
        // query with start=2 in the same order, so start counts pages here and not rows.
        all.removeAll(names(first.getJSONArray("aaData")));
        assertEquals(names(listed("&start=2").getJSONArray("aaData")), all);

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.findViewById(R.id.srl_action), "mListener")).onRefresh();
        // After the refresh listener, read from the SwipeRefreshLayout by reflection, runs, the
        // list must drop back to one 20-row page and not keep the rows appended by the scroll.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() - 1 == 20);
        assertEquals(names(first.getJSONArray("aaData")), titles(rows));
    }

    @Test
    public void theTypeAndFormDropDownsNarrowTheList() throws Exception {
        Activity list = activities();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_action);

        // Each drop-down opens a popup; pick taps the entry by its label, and the list must reload
        // with the matching code in the query.
        list.findViewById(R.id.itv_allAction).performClick();
        pick("区域教研");
        TestApp.waitFor(() -> names(listed("&activityType=2").getJSONArray("aaData")).equals(titles(rows)));
        assertEquals("区域教研", ((ImgTextView) list.findViewById(R.id.itv_allAction)).getTvTitle().getText().toString());

        list.findViewById(R.id.itv_organizational).performClick();
        pick("专家讲座");
        // The second drop-down adds to the first choice and does not replace it, so both
        // parameters appear together in the expected query.
        List<String> expected = names(listed("&activityType=2&organisation=3").getJSONArray("aaData"));
        // The bound on the size makes sure the combined filter really narrows the list and does
        // not return nothing, which would make the equality below trivially true.
        assertTrue(expected.size() > 0 && expected.size() < 10);
        TestApp.waitFor(() -> expected.equals(titles(rows)));
        assertEquals("专家讲座", ((ImgTextView) list.findViewById(R.id.itv_organizational)).getTvTitle().getText().toString());
    }

    @Test
    public void theFilterNarrowsByTermGradeSubjectAndStatusAndIsCleared() throws Exception {
        Activity list = activities();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_action);

        list.findViewById(R.id.itv_filter).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // These four tags are tapped in the filter popup but only applied when filter_over is
        // clicked; the expected query pairs them with the codes t1, g3, k2 and activityState=2.
        for (String tag : new String[]{"2023-2024学年第一学期", "三年级", "数学", "已结束"}) {
            TestApp.find(filter, tag).performClick();
        }
        filter.findViewById(R.id.filter_over).performClick();
        List<String> expected = names(listed("&semester=t1&grade=g3&subhect=k2&activityState=2").getJSONArray("aaData"));
        assertTrue(expected.size() > 1 && expected.size() < 10);
        TestApp.waitFor(() -> expected.equals(titles(rows)));

        // The popup's content view is still held after the filter is applied, so its clear button
        // can be clicked without reopening it, and the list must return to the unfiltered first
        // page.
        filter.findViewById(R.id.filter_clear).performClick();
        TestApp.waitFor(() -> names(listed("").getJSONArray("aaData")).equals(titles(rows)));
    }

    @Test
    public void activitiesAreFoundByTitle() throws Exception {
        activities().findViewById(R.id.search).performClick();
        Activity search = TestApp.next();
        assertTrue(search instanceof NetActionSearchActivity);
        EditText word = (EditText) search.findViewById(R.id.clear_edit_text);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rlv_action);

        word.setText("阅读");
        // The search only runs on the keyboard's search action; setting the text alone does not
        // query.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The word is URL-encoded in the same way as the expected query so the backend returns the
        // same two hits the screen should show.
        List<String> hits = names(listed("&title=" + URLEncoder.encode("阅读", "UTF-8")).getJSONArray("aaData"));
        assertEquals(2, hits.size());
        TestApp.waitFor(() -> hits.equals(titles(found)));

        word.setText("没有这个活动");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match must show the empty view and leave no rows apart from the last
        // adapter item.
        TestApp.waitFor(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, titles(found).size());
    }

    @Test
    public void aTopicActivityListsItsSubActivitiesWhichOpen() throws Exception {
        open(activities(), "阅读教学专题研讨");
        Activity topic = TestApp.next();
        assertTrue(topic instanceof NetActionLectureActivity);
        assertTrue(TestApp.texts(topic).contains("专题活动"));
        RecyclerView rows = (RecyclerView) topic.findViewById(R.id.rlv_action);
        // The topic's sub-activities come from their own endpoint under the data key, not from the
        // list's aaData.
        List<String> subs = names(new JSONObject(TestApp.get("learning/mobile/api/na5/u1001/activity")).getJSONArray("data"));
        assertEquals(Arrays.asList("整本书阅读专家讲座", "群文阅读课例展示"), subs);
        TestApp.waitFor(() -> subs.equals(titles(rows)));

        // Tapping the first sub-activity must open the evaluation screen, whose initiator line
        // appears only once its details load.
        tap(rows, 0);
        Activity lecture = TestApp.next();
        assertTrue(lecture instanceof ClassEvaluationActivity);
        TestApp.waitFor(() -> TestApp.texts(lecture).contains("发起人：张伟"));
        assertTrue(TestApp.texts(lecture).contains("整本书阅读专家讲座"));
    }

    @Test
    public void aCollaborativeLessonPrepActivityOpensItsPreparation() throws Exception {
        open(activities(), "三年级语文网络教研");
        Activity lesson = TestApp.next();
        assertTrue(lesson instanceof CooperativeLessonActivity);
        assertTrue(TestApp.texts(lesson).contains("三年级语文网络教研"));
        // The lesson screen gets the tapped item as a parcelable extra, and its id must equal the
        // businessId the list entry carries, not its activity id.
        CooperatevieModel item = lesson.getIntent().getParcelableExtra("researchItem");
        assertEquals("lp1", item.getId());
        assertEquals("lp1", find(listed("").getJSONArray("aaData"), "三年级语文网络教研").getString("businessId"));
    }

    @Test
    public void anEvaluationActivityShowsItsMembers() throws Exception {
        open(activities(), "英语公开课听评");
        Activity evaluation = TestApp.next();
        assertTrue(evaluation instanceof ClassEvaluationActivity);
        // The member count label appears only after the activity's details load, so it is what the
        // test waits on.
        TestApp.waitFor(() -> TestApp.texts(evaluation).contains("参与成员（3人）"));
        assertTrue(TestApp.texts(evaluation).containsAll(Arrays.asList("英语公开课听评", "发起人：刘洋")));

        evaluation.findViewById(R.id.tv_member).performClick();
        Activity members = TestApp.next();
        assertTrue(members instanceof EvaluationMemberActivity);
        // Member names are read in the backend's order so the member screen can be checked against
        // exactly those three.
        JSONArray held = new JSONObject(TestApp.get("learning/mobile/api/u1001/na4")).getJSONObject("data").getJSONArray("activityMembers");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < held.length(); i++) {
            names.add(held.getJSONObject(i).getString("fullName"));
        }
        assertEquals(Arrays.asList("王芳", "李明", "刘洋"), names);
        assertTrue(TestApp.texts(members).containsAll(names));
    }

    @Test
    public void aVideoLessonIsWatched() throws Exception {
        Activity player = player();
        int comments = comments().length();
        TabLayout tabs = (TabLayout) player.findViewById(R.id.tab_cursor);
        // With the comments fragment alone, the tab bar has a single tab whose label is the
        // comment count the backend holds.
        TestApp.waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("评论" + comments, tabs.getTabAt(0).getText().toString());
        assertTrue(TestApp.texts(player).contains("《秋天》视频课例"));

        // Idling the main looper for a second lets the shadow player's queued prepare and start
        // callbacks run; mediaPlayer is then read by reflection to check that playback began and
        // the loading indicator is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer")).isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void aCommentOnAVideoIsSentAndShown() throws Exception {
        Activity player = player();
        // The comment list is inflated by the tab's fragment after the activity starts, so the
        // test waits for the view to exist before casting it.
        TestApp.waitFor(() -> player.findViewById(R.id.recycler) != null);
        RecyclerView rows = (RecyclerView) player.findViewById(R.id.recycler);
        assertEquals(comments().length(), rows.getAdapter().getItemCount());
        int before = rows.getAdapter().getItemCount();
        EditText input = (EditText) player.findViewById(R.id.et_comment);

        input.setText("板书设计很清楚");
        // A single Enter key-down sends the comment; the input must then be cleared and one row
        // appended after the earlier comments.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        assertEquals("", input.getText().toString());
        View row = holder(rows, before);
        assertEquals("板书设计很清楚", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_commenter)).getText().toString());
        // The backend appends the new comment, so it is read at the index equal to the count
        // before sending.
        JSONObject held = comments().getJSONObject(before);
        assertEquals("板书设计很清楚", held.getString("content"));
        assertEquals("王芳", held.getString("commentatorName"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity player = player();
        TestApp.waitFor(() -> player.findViewById(R.id.et_comment) != null);
        int before = comments().length();

        ((EditText) player.findViewById(R.id.et_comment)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An empty input must only produce the prompt toast; the backend's comment count stays the
        // same.
        TestApp.waitFor(() -> "请先输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, comments().length());
    }

    @Test
    public void theLiveDiscussionReachesTheRoomAndAChosenMember() throws Exception {
        TestApp.login();
        // This test opens the player itself instead of through player(), so the media source has
        // to be registered again here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With flag set to 2 the player shows a second tab that counts online members, which is
        // what the waits below read.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), NetVideoPlayer1Activity.class)
                .putExtra("videoId", "f8").putExtra("videoUrl", VIDEO_URL).putExtra("actionId", "na3")
                .putExtra("actionName", "《秋天》视频课例").putExtra("flag", 2);
        ActivityController<NetVideoPlayer1Activity> controller = Robolectric.buildActivity(NetVideoPlayer1Activity.class, live).setup();
        List<String> received = new CopyOnWriteArrayList<>();
        // The second member's name, room and user id go into the query string URL-encoded as one
        // piece; roomId matches the videoId extra so both clients share a room.
        WebSocketClient other = new WebSocketClient(new URI("ws://campus-cloud.example/appserver/echo?"
                + URLEncoder.encode("fullName=李明&roomId=f8&avatar=&userId=u1002", "UTF-8")), new Draft_17(), new HashMap<String, String>()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                // onMessage runs on the socket client's own thread while the test polls from
                // another, which is why received is a CopyOnWriteArrayList.
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        try {
            NetVideoPlayer1Activity player = controller.get();
            TabLayout tabs = (TabLayout) player.findViewById(R.id.tab_cursor);
            // At first only the logged-in teacher is in the room, so the online tab reads 1.
            TestApp.waitFor(() -> tabs.getTabCount() == 2 && "在线人数1".equals(tabs.getTabAt(1).getText().toString()));
            View discussion = fragment(player, NetOnlineFragment.class).getView();
            EditText input = (EditText) discussion.findViewById(R.id.et_comment);
            RecyclerView messages = (RecyclerView) discussion.findViewById(R.id.recycler);
            assertEquals("发表评论吧!", input.getHint().toString());

            // connectBlocking returns once the handshake completes; the room's count must then
            // rise to 2.
            other.connectBlocking();
            TestApp.waitFor(() -> "在线人数2".equals(tabs.getTabAt(1).getText().toString()));

            input.setText("大家好");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // The teacher's own message is shown locally as the first row and must also reach the
            // other member's socket.
            TestApp.waitFor(() -> messages.getAdapter().getItemCount() == 1);
            assertEquals("大家好", ((TextView) holder(messages, 0).findViewById(R.id.tv_info)).getText().toString());
            TestApp.waitFor(() -> received.stream().anyMatch(m -> m.contains("大家好")));

            // A frame sent by the other member, addressed to the room, must appear as the second
            // row.
            other.send("{\"type\":1,\"from\":\"u1002\",\"to\":[\"f8\"],\"roomId\":\"f8\",\"content\":\"你好\"}");
            TestApp.waitFor(() -> messages.getAdapter().getItemCount() == 2);
            assertEquals("你好", ((TextView) holder(messages, 1).findViewById(R.id.tv_info)).getText().toString());

            discussion.findViewById(R.id.at_online).performClick();
            ListView users = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(Arrays.asList("王芳", "李明"), Arrays.asList(users.getAdapter().getItem(0), users.getAdapter().getItem(1)));
            // Choosing the second entry in the online-user popup sets the input's hint to a reply,
            // and the next message must carry that member's user id in its recipient list.
            users.performItemClick(null, 1, 1);
            assertEquals("回复李明", input.getHint().toString());
            input.setText("请看第二段");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            TestApp.waitFor(() -> received.stream().anyMatch(m -> m.contains("请看第二段") && m.contains("[\"u1002\"]")));

            // closeBlocking returns once the socket is closed, after which the online count must
            // fall back to 1.
            other.closeBlocking();
            TestApp.waitFor(() -> "在线人数1".equals(tabs.getTabAt(1).getText().toString()));
        } finally {
            // The other socket is closed and the activity is paused, stopped and destroyed even
            // when an assertion fails.
            other.close();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aScannedActivityCodeSignsTheTeacherIn() throws Exception {
        Activity main = TestApp.login();
        // Camera permission is granted first so the scan button starts the capture activity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The same code is scanned twice: the first result signs the teacher in, and the second
        // must report that the teacher is already signed in.
        for (String answer : new String[]{"活动签到成功", "您已签到"}) {
            main.findViewById(R.id.scan).performClick();
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ZxingCaptureActivity.class.getName(), scan.getComponent().getClassName());
            // The scan result is delivered straight to the main activity as a result extra, so the
            // real capture screen never runs.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ScanResult", "network:na3"));
            TestApp.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The net activity list, reached from the home grid's "training" entry once logged in, with its first page and filter options. */
    private static Activity activities() throws Exception {
        TestApp.login().findViewById(R.id.training).performClick();
        Activity list = TestApp.next();
        assertTrue(list instanceof NetActionActivity);
        // The wait also needs termList, read by reflection, to be filled, so the filter options
        // have loaded before a test opens the filter popup; more than one adapter item means at
        // least one row besides the last.
        TestApp.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rlv_action)).getAdapter().getItemCount() > 1
                && !((List<?>) ReflectionHelpers.getField(list, "termList")).isEmpty());
        return list;
    }

    /** The player of the video lesson's first video, opened from the activity list and the lesson's video list. */
    private static Activity player() throws Exception {
        open(activities(), "《秋天》视频课例");
        Activity lesson = TestApp.next();
        assertTrue(lesson instanceof MyCourseActivity);
        ListView videos = (ListView) lesson.findViewById(R.id.lv_video);
        TestApp.waitFor(() -> videos.getCount() == 2);
        assertTrue(TestApp.texts(lesson).containsAll(Arrays.asList("《秋天》第一课时", "《秋天》第二课时")));
        // The media info is registered before the video is tapped because the player prepares its
        // source as soon as it starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A fresh view from the adapter is passed to performItemClick, so the tap does not depend
        // on which rows the ListView has laid out.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        Activity player = TestApp.next();
        assertTrue(player instanceof NetVideoPlayer1Activity);
        return player;
    }

    /** The comments the stand-in holds on the lesson's first video. */
    private static JSONArray comments() throws Exception {
        return new JSONObject(TestApp.get("learning/mobile/api/activity/na3/f8")).getJSONArray("data");
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the activity list's row with this title. */
    private static void open(Activity list, String title) throws Exception {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_action);
        // The position comes from titles, so the title must appear among the loaded rows.
        tap(rows, titles(rows).indexOf(title));
    }

    /** Taps the item of the drop-down popup that shows this name. */
    private static void pick(String name) throws Exception {
        RecyclerView items = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rlv_action_pop);
        // The popup's items bind after it opens, so the loop waits until at least one child exists
        // before scanning the adapter.
        TestApp.waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            if (name.equals(((TextView) holder(items, i).findViewById(R.id.title)).getText().toString())) {
                tap(items, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    private static JSONObject find(JSONArray items, String name) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            // Matches on activityName and returns the first entry with that name.
            if (name.equals(items.getJSONObject(i).getString("activityName"))) {
                return items.getJSONObject(i);
            }
        }
        throw new AssertionError("no activity " + name);
    }

    /** The stand-in's list of the teacher's activities for the query (e.g. "&grade=g3"), its first page unless it says. */
    private static JSONObject listed(String query) throws Exception {
        // The page length is always 20, the same size the list uses, and the query is appended as
        // given, so it must begin with an ampersand.
        return new JSONObject(TestApp.get("learning/mobile/api/u1001?length=20" + query)).getJSONObject("data");
    }

    private static List<String> names(JSONArray items) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.getJSONObject(i).getString("activityName"));
        }
        return names;
    }

    /** The row at position, scrolled into view. */
    private static View holder(RecyclerView rows, int position) throws Exception {
        // Scrolling alone does not bind the row at once; the holder appears after a layout pass,
        // so its existence is polled before it is returned.
        rows.scrollToPosition(position);
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles the rows show (the footer left out). */
    private static List<String> titles(RecyclerView rows) throws Exception {
        List<String> titles = new ArrayList<>();
        // The loop stops one short of the item count, and each row is bound through holder, so a
        // long list is scrolled through one row at a time.
        for (int i = 0; i < rows.getAdapter().getItemCount() - 1; i++) {
            titles.add(((TextView) holder(rows, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** A finger tap on the row at position, at its centre. */
    private static void tap(RecyclerView rows, int position) throws Exception {
        // TestApp.tap on the bound item view stands in for a finger, unlike performClick on a
        // child view.
        TestApp.tap(holder(rows, position));
    }
}
