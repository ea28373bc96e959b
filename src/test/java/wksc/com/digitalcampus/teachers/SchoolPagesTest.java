package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import com.dev.commonlib.config.IConfig;

import wksc.com.digitalcampus.teachers.activity.AchievementActivity;
import wksc.com.digitalcampus.teachers.activity.AchievementDetailActivity;
import wksc.com.digitalcampus.teachers.activity.AttendanceActivity;
import wksc.com.digitalcampus.teachers.activity.AttendanceDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ClassWorDetailkActivity;
import wksc.com.digitalcampus.teachers.activity.CulturalInfoActivity;
import wksc.com.digitalcampus.teachers.activity.EducationDynamicActivity;
import wksc.com.digitalcampus.teachers.activity.IJKMonitorActivity;
import wksc.com.digitalcampus.teachers.activity.InOutRecordActivity;
import wksc.com.digitalcampus.teachers.activity.InvestgationActivity;
import wksc.com.digitalcampus.teachers.activity.MonitorGridActivity;
import wksc.com.digitalcampus.teachers.activity.NewsDatailActivity;
import wksc.com.digitalcampus.teachers.activity.StudentObjActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoDetailActivity;
import wksc.com.digitalcampus.teachers.activity.WorkActivity;
import wksc.com.digitalcampus.teachers.fragment.NewsFragment;
import wksc.com.digitalcampus.teachers.fragment.PrimaryNewsFragment;
import wksc.com.digitalcampus.teachers.fragment.SeniorNewsFragment;
import wksc.com.digitalcampus.teachers.modul.ClassWork;
import wksc.com.digitalcampus.teachers.modul.CulturalCorridorInfo;
import wksc.com.digitalcampus.teachers.monitor.MediaPlayerService;

@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest {

    @Test
    public void newsListShowsTheSchoolNews() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.more_news).performClick();
        Activity news = TestApp.next();

        TestApp.waitFor(() -> TestApp.texts(news).contains("我校举行春季运动会"));
        List<String> texts = TestApp.texts(news);
        assertTrue(texts.toString(), texts.contains("三年级开展古诗诵读比赛"));
        assertTrue(texts.indexOf("我校举行春季运动会") < texts.indexOf("三年级开展古诗诵读比赛"));
    }

    @Test
    public void tappingNewsShowsTheArticle() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.more_news).performClick();
        Activity news = TestApp.next();
        RecyclerView list = news.findViewById(R.id.rlv_my_course);
        TestApp.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Activity article = TestApp.next();

        assertTrue(article instanceof NewsDatailActivity);
        List<String> texts = TestApp.texts(article);
        assertTrue(texts.toString(), texts.contains("三年级开展古诗诵读比赛"));
        assertTrue(texts.toString(), texts.contains("语文教研组"));
        assertTrue(texts.toString(), texts.contains("2024-03-12"));
        assertTrue(web(article, R.id.web_view).getLastLoadDataWithBaseURL().data.contains("古诗诵读比赛"));
    }

    @Test
    public void educationNewsTabsOpen() throws Exception {
        TestApp.startBackend();
        FragmentActivity edu = (FragmentActivity) TestApp.start(new Intent(RuntimeEnvironment.getApplication(), EducationDynamicActivity.class));

        assertTrue(TestApp.texts(edu).contains("教育动态"));
        assertTrue(edu.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof NewsFragment);
        edu.findViewById(R.id.primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edu.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof PrimaryNewsFragment);
        edu.findViewById(R.id.senior).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edu.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof SeniorNewsFragment);
    }

    @Test
    public void timetableShowsMineThenTheClassOnes() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.course).performClick();
        Activity course = TestApp.next();

        assertEquals("http://campus.example/business-mobile/#/classSchedule/teacherSchedule/" + TestApp.userQuery(),
                web(course, R.id.web).getLastLoadedUrl());
        course.findViewById(R.id.rb_class_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://campus.example/business-mobile/#/classSchedule/classSchedule/" + TestApp.userQuery(),
                web(course, R.id.web).getLastLoadedUrl());
    }

    @Test
    public void attendanceOpensItsDetailThroughTheBridge() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.attendance).performClick();
        Activity attendance = TestApp.next();
        ShadowWebView page = web(attendance, R.id.web_view);
        assertEquals("https://cloud.campus.example/business-mobile/#/attendance/index" + TestApp.userQuery(), page.getLastLoadedUrl());

        ((AttendanceActivity.JsInterception) page.getJavascriptInterface("androidface")).goToAttendanceDetail("{\"classId\":\"c1\"}");
        Activity detail = TestApp.next();

        assertTrue(detail instanceof AttendanceDetailActivity);
        String param = "&param={\"classId\":\"c1\"}";
        assertEquals("http://cloud.school.example/business-mobile/#/attendance/info" + TestApp.userQuery() + param,
                web(detail, R.id.web_info).getLastLoadedUrl());
        assertEquals("http://cloud.school.example/business-mobile/#/attendance/list" + TestApp.userQuery() + param,
                web(detail, R.id.web_person).getLastLoadedUrl());
        detail.findViewById(R.id.rb_personal_dynamic).performClick();
        assertTrue(detail.findViewById(R.id.web_person).isShown());
        assertFalse(detail.findViewById(R.id.web_info).isShown());
    }

    @Test
    public void gateRecordsOfADayFilteredAndSearched() throws Exception {
        TestApp.login();
        Activity gate = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), InOutRecordActivity.class));
        gate.findViewById(R.id.button).performClick();
        pickDate(2024, 3, 11);

        TestApp.waitFor(() -> TestApp.texts(gate).contains("共3人   入校3人   出校1人"));
        TestApp.waitFor(() -> TestApp.texts(gate).contains("2024-03-11 11:30:00"));
        assertTrue(TestApp.texts(gate).contains("2024-03-11 07:42:00"));

        gate.findViewById(R.id.in).performClick();
        TestApp.waitFor(() -> !TestApp.texts(gate).contains("2024-03-11 11:30:00"));
        List<String> texts = TestApp.texts(gate);
        assertTrue(texts.toString(), texts.contains("2024-03-11 07:55:00"));

        ((EditText) gate.findViewById(R.id.edit_text)).setText("赵");
        TestApp.waitFor(() -> TestApp.texts(gate).contains("2024-03-11 11:30:00"));
        texts = TestApp.texts(gate);
        assertTrue(texts.toString(), texts.contains("2024-03-11 07:55:00"));
        assertFalse(texts.contains("陈晨"));
    }

    @Test
    public void achievementSearchesOpensADetailAndSwitchesClass() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.achievement).performClick();
        Activity achievement = TestApp.next();
        ShadowWebView page = web(achievement, R.id.web_view);
        String userId = config().getString("userid", "");
        assertEquals("https://cloud.campus.example/business-mobile/#/achievement/index" + TestApp.userQuery()
                + "&param={\"userId\":\"" + userId + "\"}", page.getLastLoadedUrl());

        achievement.findViewById(R.id.search).performClick();
        EditText search = achievement.findViewById(R.id.clear_edit_text);
        assertTrue(search.isShown());
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("javascript:window.achievement.index.query('张')", page.getLastLoadedUrl());

        String params = "{\"classList\":[{\"classId\":\"c1\",\"className\":\"三年级一班\"},{\"classId\":\"c2\",\"className\":\"三年级二班\"}]}";
        ((AchievementActivity.JsInterception) page.getJavascriptInterface("androidface")).goToAchievementDetail(params);
        Activity detail = TestApp.next();
        assertTrue(detail instanceof AchievementDetailActivity);
        WebView detailView = detail.findViewById(R.id.web_view);
        ShadowWebView detailPage = Shadow.extract(detailView);
        assertEquals("https://cloud.campus.example/business-mobile/#/achievement/ach_details" + TestApp.userQuery() + "&param=" + params,
                detailPage.getLastLoadedUrl());
        detailPage.getWebViewClient().onPageFinished(detailView, detailPage.getLastLoadedUrl());
        assertEquals("三年级一班", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());

        detail.findViewById(R.id.ly_title_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rlv_action_pop);
        TestApp.tap(classes.getChildAt(1));
        assertEquals("三年级二班", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("javascript:window.achievement.detail.queryScore('c2')", detailPage.getLastLoadedUrl());
    }

    @Test
    public void situationTabsAndTheTrainingDatePicker() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.situation).performClick();
        Activity situation = TestApp.next();
        ViewPager pager = situation.findViewById(R.id.viewpager);
        assertTrue(TestApp.texts(situation).containsAll(Arrays.asList("备课统计", "资源统计", "研修统计", "培训统计")));

        String query = "?os=ANDROID&userId=" + config().getString("userid", "") + "&token=" + config().getString("token", "");
        String[] pages = {"https://cloud.campus.example/business-mobile/#/situation/lesson",
                "https://cloud.campus.example/business-mobile/#/situation/resources",
                "https://cloud.campus.example/business-mobile/#/situation/study",
                "http://portal.campus.example/business-mobile/#/situation/train"};
        ShadowWebView tab = null;
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            tab = Shadow.extract(view.findViewById(R.id.web));
            assertEquals(pages[i] + query, tab.getLastLoadedUrl());
        }

        Object face = tab.getJavascriptInterface("androidface");
        face.getClass().getMethod("goToSituationTrainDate", String.class).invoke(face, "2024-03-01");
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        assertEquals("javascript:window.situationTrain.project.getStartDate('2024-03-01')", tab.getLastLoadedUrl());
    }

    @Test
    public void culturalArticleIsFetchedAndRendered() throws Exception {
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CulturalInfoActivity.class);
        intent.putExtra("item", new Gson().fromJson("{\"id\":\"cc1\",\"title\":\"书香校园\",\"titleColor\":\"#3F8FD2\",\"coverUrl\":\"\"}",
                CulturalCorridorInfo.class));
        Activity article = TestApp.start(intent);
        ShadowWebView page = web(article, R.id.web_cultural);

        TestApp.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("走廊里的图书角向全校开放"));
        assertEquals("http://cloud.example/gateway/", page.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(TestApp.texts(article).contains("书香校园"));
        assertEquals(0xFF3F8FD2, ((ColorDrawable) article.findViewById(R.id.left_clocr).getBackground()).getColor());
    }

    @Test
    public void surveyPagesAndBackThroughTheirHistory() throws Exception {
        TestApp.login();
        Activity survey = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), InvestgationActivity.class));
        WebView view = survey.findViewById(R.id.web_investigation);
        ShadowWebView page = Shadow.extract(view);
        String list = "http://portal.example/index_survey#/list/" + config().getString("userid", "");
        assertEquals(list, page.getLastLoadedUrl());
        assertTrue(TestApp.texts(survey).contains("问卷调查"));

        // the page opens a questionnaire: the web view records it in its history, and the page names itself
        page.pushEntryToHistory(list);
        String questionnaire = "http://portal.example/index_survey#/detail/q1";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, questionnaire));
        page.pushEntryToHistory(questionnaire);
        page.getWebChromeClient().onReceivedTitle(view, "家长满意度调查");
        assertTrue(TestApp.texts(survey).contains("家长满意度调查"));

        survey.onBackPressed();
        assertEquals(list, view.getUrl());
        assertFalse(survey.isFinishing());
        survey.onBackPressed();
        assertTrue(survey.isFinishing());
    }

    @Test
    public void studentObjectiveQuestionsShowTheirOptions() throws Exception {
        TestApp.startBackend();
        Activity questions = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), StudentObjActivity.class));

        List<String> texts = TestApp.texts(questions);
        assertTrue(texts.toString(), texts.contains("学生客观题"));
        assertTrue(texts.toString(), texts.contains("A.博识的人们觉得它单调.(学识丰富)"));
        assertTrue(texts.toString(), texts.contains("D.在凛冽的天宇下.(形容寒冷)"));
    }

    @Test
    public void camerasListRetriesAfterAFailureAndPlaysOne() throws Exception {
        TestApp.login();
        String port = System.getProperty("http.proxyPort");
        Activity cameras;
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            cameras = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MonitorGridActivity.class));
            TestApp.waitFor(() -> cameras.findViewById(R.id.layout_system_error).isShown());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        cameras.findViewById(R.id.retry).performClick();
        GridView grid = cameras.findViewById(R.id.grid_view);
        TestApp.waitFor(() -> grid.getChildCount() == 2);
        assertFalse(cameras.findViewById(R.id.layout_system_error).isShown());
        assertTrue(TestApp.texts(cameras).containsAll(Arrays.asList("101", "201")));

        // the player service as Android binds it, and the camera's stream as the player stand-in knows it
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class), service.onBind(null));
        String stream = "rtsp://admin:CAMERA_PASSWORD@gate-cam.school.example:554/Streaming/Channels/101?transportmode=unicast";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity monitor = TestApp.next();

        assertTrue(monitor instanceof IJKMonitorActivity);
        TestApp.waitFor(() -> !monitor.findViewById(R.id.avi).isShown());
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(stream), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // turned to landscape and back, the player is as high as before
        View play = monitor.findViewById(R.id.widget_Play);
        int height = play.getLayoutParams().height;
        assertTrue(height > 0);
        for (int orientation : new int[]{Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            Configuration turned = new Configuration(monitor.getResources().getConfiguration());
            turned.orientation = orientation;
            monitor.onConfigurationChanged(turned);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(height, play.getLayoutParams().height);
        // leaving the monitor lets the player service go
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(monitor);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void trainingVideoReportsItsProgress() throws Exception {
        TestApp.login();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(shadow));
        // the extras the course page hands the player
        Activity player = TestApp.start(TestApp.trainingVideo().putExtra("toastSnap", 30));

        String course = "training/course/beginCourse?courseRecordId=cr1&classCourseId=tcc1";
        // it is prepared a second after it opens: the course and the video are begun
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitFor(() -> TestApp.get(course).contains("\"videoUrl\": \"/videos/tv1.mp4\", \"status\": \"1\""));
        // played to its end: the video is reported watched and the learning track follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.waitFor(() -> TestApp.get(course).contains("Android "));

        String record = TestApp.get(course);
        assertTrue(record, record.contains("\"videoUrl\": \"/videos/tv1.mp4\", \"status\": \"2\""));
        assertTrue(record, record.contains("\"watchTime\": 3000"));
        assertTrue(record, record.contains("\"videoUrl\": \"/videos/tv2.mp4\", \"status\": \"0\""));
        assertEquals("视频已学完", ShadowToast.getTextOfLatestToast());
        assertTrue(player.findViewById(R.id.play).isShown());
        // the play control starts it again from the beginning
        player.findViewById(R.id.start_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void classWorkShowsStatusRequirementAnswerAndAttachments() throws Exception {
        TestApp.login();
        ClassWork work = new Gson().fromJson("{\"workTitle\":\"古诗背诵\",\"completeStatus\":\"1\",\"checkStatus\":\"2\","
                + "\"checkDate\":\"2024-03-12\",\"requireContent\":\"<p>背诵&lt;静夜思&gt;</p>\",\"answerContent\":\"<p>床前明月光</p>\","
                + "\"attachments\":[{\"name\":\"期中复习.txt\",\"url\":\"http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/f7\"}]}",
                ClassWork.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassWorDetailkActivity.class);
        intent.putExtra("ClassWork", work);
        Activity detail = TestApp.start(intent);

        List<String> texts = TestApp.texts(detail);
        for (String text : new String[]{"古诗背诵", "已提交", "已批改", "批改时间:2024-03-12", "作业要求:背诵<静夜思>", "作业内容:床前明月光", "期中复习.txt"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ListView) detail.findViewById(R.id.atts)).getChildAt(0).performClick();
        Intent view = TestApp.openedFile();
        assertEquals("text/plain", view.getType());
        assertTrue(read(view.getData()).startsWith("期中复习提纲"));
    }

    @Test
    public void homeworkStatisticsPageAndItsBridge() throws Exception {
        TestApp.login();
        Activity work = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class));
        ShadowWebView page = web(work, R.id.web_test);
        assertEquals("http://campus.example/business-mobile/#/task/statistics" + TestApp.userQuery(), page.getLastLoadedUrl());

        WorkActivity.JsInterception face = (WorkActivity.JsInterception) page.getJavascriptInterface("androidface");
        face.goToVideoDetail("tv1");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tv1", detail.getStringExtra("param"));

        face.getDownload("f7");
        assertTrue(TestApp.openedText().startsWith("期中复习提纲"));
        face.getDownload("f5");
        assertTrue(TestApp.openedText().startsWith("古诗两首教案"));
    }

    // ---------------------------------------------------------------- helpers

    private static IConfig config() {
        return CustomApplication.getApplication().getPreferenceConfig();
    }

    private static ShadowWebView web(Activity activity, int id) {
        return Shadow.extract(activity.findViewById(id));
    }

    /** Sets the date wheels of the shown date picker and confirms. */
    private static void pickDate(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        find(root, Button.class, "确定").performClick();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static <T extends TextView> T find(View root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.stream().filter(v -> text.contentEquals(v.getText())).findFirst().get();
    }

    private static String read(Uri file) throws Exception {
        return new String(Files.readAllBytes(new File(file.getPath()).toPath()), StandardCharsets.UTF_8);
    }
}
