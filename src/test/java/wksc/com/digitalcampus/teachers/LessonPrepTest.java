/*
 * Robolectric tests of the lesson-preparation and homework screens, which are built around
 * embedded web pages. Each test signs in, opens a screen from the main drawer, and checks the URLs
 * the web views load and the screens they start. A page calling the app is simulated by fetching
 * the JavaScript interface each web view registers as androidface and calling its methods
 * directly. The app calling a page shows up as a loaded javascript: URL. Screen results are passed
 * back by hand through returnTo, and the main looper is idled after each step that posts work.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dev.commonlib.config.IConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import wksc.com.digitalcampus.teachers.activity.CorrectActivity;
import wksc.com.digitalcampus.teachers.activity.MineCooperativeDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TaskAnswerStatiActivity;
import wksc.com.digitalcampus.teachers.activity.TaskChapterActivity;
import wksc.com.digitalcampus.teachers.activity.TaskDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TaskMineActivity;
import wksc.com.digitalcampus.teachers.activity.TaskPublishActivity;
import wksc.com.digitalcampus.teachers.activity.TaskResourceActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoNoteEditActivity;
import wksc.com.digitalcampus.teachers.fragment.MineCooperativeFragment;
import wksc.com.digitalcampus.teachers.fragment.TaskAssignmentFragment;
import wksc.com.digitalcampus.teachers.fragment.TaskStatisticsFragment;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class LessonPrepTest {

    /**
     * Expected base addresses of the homework assignment tab, the statistics tab and the
     * my-preparations page. A loaded URL is this base plus TestApp.userQuery(), then &param= with
     * any filter, as in MY_PREPARE + userQuery + "&param=古诗".
     */
    private static final String ASSIGNMENT = "http://portal.campus.example/business-mobile/#/task/assignment";
    private static final String STATISTICS = "http://portal.campus.example/business-mobile/#/task/statistics";
    private static final String MY_PREPARE = "http://edu.example/business-mobile/#/prepare/myPrepare/index";

    @Test
    public void myLessonPreparationsPageGetsTheUsersValues() throws Exception {
        Activity pager = myPreparations();

        // The list page sits in the X5 view under R.id.frame, and its address carries the
        // signed-in user's query.
        assertEquals(MY_PREPARE + TestApp.userQuery(), x5(pager).getLastLoadedUrl());
        assertTrue(TestApp.texts(pager).containsAll(Arrays.asList("我的协同", "协同备课", "管理")));
    }

    @Test
    public void manageModeTogglesThePageAndTheLabel() throws Exception {
        Activity pager = myPreparations();
        TextView manage = pager.findViewById(R.id.manage);

        // Each click on 管理 flips the mode and calls into the page: the first calls setList and
        // relabels the button 完成, the second calls setSave and puts 管理 back.
        manage.performClick();
        assertEquals("javascript:window.myPrepare.index.setList()", x5(pager).getLastLoadedUrl());
        assertEquals("完成", manage.getText().toString());
        manage.performClick();
        assertEquals("javascript:window.myPrepare.index.setSave()", x5(pager).getLastLoadedUrl());
        assertEquals("管理", manage.getText().toString());

        // selectTab is a call from the page. Idling lets the posted tab change run before the
        // button's visibility is read: tab 0 hides 管理 and tab 1 shows it.
        face(pager).selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manage.isShown());
        face(pager).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manage.isShown());
    }

    @Test
    public void searchReloadsMyPreparationsWithTheWords() throws Exception {
        Activity pager = myPreparations();
        EditText words = pager.findViewById(R.id.clear_edit_text);
        assertFalse(words.isShown());

        // The search field stays hidden until the search button is clicked. Confirming reloads the
        // list with the words as param and hides the field again.
        pager.findViewById(R.id.search).performClick();
        assertTrue(words.isShown());
        words.setText("古诗");
        pager.findViewById(R.id.confirm).performClick();
        assertEquals(MY_PREPARE + TestApp.userQuery() + "&param=古诗", x5(pager).getLastLoadedUrl());
        assertFalse(words.isShown());
        assertTrue(pager.findViewById(R.id.search).isShown());
    }

    @Test
    public void aLessonPreparationOpensWithItsFiveTabs() throws Exception {
        Activity pager = myPreparations();
        String param = "{\"id\":\"li1\",\"desigId\":\"f5\",\"teaching\":\"\"}";
        // The page asks the app to open a lesson with a JSON param. desigId f5 becomes the player
        // address of the first tab, and lesson id li1 with types 0 to 2 addresses tabs 1 to 3.
        face(pager).gotoMyPrepareDetail(param);
        Activity detail = TestApp.next();

        assertTrue(detail instanceof MineCooperativeDetailActivity);
        assertEquals("http://campus.example/business-mobile/#/prepare/myPrepare/detail" + TestApp.userQuery() + "&param=" + param,
                web(detail.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("课时详情", "教学设计", "课件", "课时素材", "学案", "教学反思")));
        ViewPager tabs = detail.findViewById(R.id.viewpager);
        assertEquals("http://campus.example/gateway/zuul/filesystem/simplePlayer/f5", web(tab(tabs, 0).findViewById(R.id.web)).getLastLoadedUrl());
        // Tab type+1 loads the info page with that type. For example, type 2 checks tab 3 against
        // {"id":"li1","type":2}.
        for (int type = 0; type < 3; type++) {
            assertEquals("http://campus.example/business-mobile/#/prepare/myPrepare/info" + TestApp.userQuery()
                    + "&param={\"id\":\"li1\",\"type\":" + type + "}", x5(tab(tabs, type + 1)).getLastLoadedUrl());
        }
    }

    @Test
    public void theTeachingReflectionIsSavedAndThenRead() throws Exception {
        Activity pager = myPreparations();
        // The lesson is first opened with tab 1 of the list selected and an empty teaching value,
        // so the reflection tab takes input.
        face(pager).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        face(pager).gotoMyPrepareDetail("{\"id\":\"li1\",\"desigId\":\"f5\",\"teaching\":\"\"}");
        Activity detail = TestApp.next();
        // Tab 4 of the lesson pager is the teaching reflection.
        View reflection = tab(detail.findViewById(R.id.viewpager), 4);

        // Saving with nothing typed only shows a prompt and sends nothing.
        reflection.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反思内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reflection.findViewById(R.id.edit_text)).setText("朗读指导还要加强");
        reflection.findViewById(R.id.save).performClick();
        // The save reaches the backend after the click returns. The test polls for the success
        // toast, then reads lesson li1 from the backend to check that the text was stored.
        TestApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String lesson = TestApp.get("prepare/mobile/lessonInfos/li1");
        assertTrue(lesson, lesson.contains("\"teaching\": \"朗读指导还要加强\""));

        // the list page, out of manage mode, opens the lesson with the saved reflection: it is shown, not editable
        face(pager).selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        face(pager).gotoMyPrepareDetail("{\"id\":\"li1\",\"desigId\":\"f5\",\"teaching\":\"朗读指导还要加强\"}");
        View reader = tab(TestApp.next().findViewById(R.id.viewpager), 4);
        assertFalse(reader.findViewById(R.id.edit_text).isShown());
        assertFalse(reader.findViewById(R.id.save).isShown());
        assertEquals("朗读指导还要加强", ((TextView) reader.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void sharingHandsTheLessonToTheSharePage() throws Exception {
        Activity pager = myPreparations();
        face(pager).gotoMyPrepareShare("{\"id\":\"li2\"}");

        // Sharing starts the detail screen with the page's JSON passed through unchanged as param.
        // Only the intent is checked; the screen itself is not run.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainLearnDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("{\"id\":\"li2\"}", share.getStringExtra("param"));
    }

    @Test
    public void collaborativeLessonsAreListedNewestFirstAndRefreshed() throws Exception {
        FragmentActivity pager = (FragmentActivity) myPreparations();
        // auto_co switches the list to collaborative lessons. These load asynchronously, so the
        // test waits for a known title before reading the order.
        pager.findViewById(R.id.auto_co).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitFor(() -> TestApp.texts(pager).contains("《古诗两首》集体备课"));

        List<String> texts = TestApp.texts(pager);
        // Newest first means the later lesson's title comes before the other's in the collected
        // texts.
        assertTrue(texts.indexOf("两位数乘法集体备课") < texts.indexOf("《古诗两首》集体备课"));
        assertFalse(pager.findViewById(R.id.manage).isShown());
        // a pull to refresh fetches the list again in place of the old one
        RecyclerView list = pager.findViewById(R.id.rlv_action);
        ((SwipeRefreshLayout.OnRefreshListener) pager.getSupportFragmentManager().findFragmentById(R.id.frame)).onRefresh();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(TestApp.texts(pager).containsAll(Arrays.asList("两位数乘法集体备课", "《古诗两首》集体备课")));
    }

    @Test
    public void aCollaborativeLessonShowsItsStepsAndParticipants() throws Exception {
        Activity lesson = collaborativeLesson();

        List<String> texts = TestApp.texts(lesson);
        // Each step shows its name, its month and day, and its year as separate texts, plus the
        // latest remark with its author's name.
        for (String text : new String[]{"《古诗两首》集体备课", "个人初备", "03.02", "2024", "集体研讨", "03.05", "张伟：教学目标要突出朗读"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        RecyclerView steps = lesson.findViewById(R.id.rlv_step);
        // The cooperate button is hidden on the first step and shown on the second;
        // cooperateOnStep relies on that second row.
        assertFalse(steps.getChildAt(0).findViewById(R.id.btn_cooperative).isShown());
        assertTrue(steps.getChildAt(1).findViewById(R.id.btn_cooperative).isShown());
        // the creator is the main participant, shown apart from the others
        assertTrue(lesson.findViewById(R.id.main_participate).isShown());
        // The others' grid holds one member. allParticipantsAreListed finds two on the members
        // screen.
        assertEquals(1, ((GridView) lesson.findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void aVoiceNotePlaysAndStopsWhenTheScreenIsLeft() throws Exception {
        String url = "http://files.example/gateway/zuul/filesystem/file/originaldata/fa1";
        // The media info gives the source a 3000 ms duration, which the row later shows as 3s. The
        // create listener collects each new player's shadow so the test can inspect the one the
        // row makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity lesson = collaborativeLesson();
        RecyclerView marks = ((RecyclerView) lesson.findViewById(R.id.rlv_step)).getChildAt(0).findViewById(R.id.rlv_stepContent);
        // Row 1 of the first step's marks is 张伟's voice remark.
        View voice = marks.getChildAt(1);
        assertEquals("张伟", ((TextView) voice.findViewById(R.id.tv_name)).getText().toString());

        voice.findViewById(R.id.voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first player created is the one for the tapped remark. It holds the file URL and has
        // started.
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("3s", ((TextView) voice.findViewById(R.id.tv_voice_time)).getText().toString());

        // Pausing the lesson screen must release the player, which leaves its shadow in END.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(lesson);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void allParticipantsAreListed() throws Exception {
        Activity lesson = collaborativeLesson();
        // layout_menber opens the members screen.
        lesson.findViewById(R.id.layout_menber).performClick();
        Activity members = TestApp.next();

        assertTrue(TestApp.texts(members).contains("成员"));
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.rlv_menber)).getChildCount());
    }

    @Test
    public void aStepOpensWithItsDocumentPagesAndMembers() throws Exception {
        Activity step = cooperateOnStep();

        assertTrue(TestApp.texts(step).contains("《古诗两首》集体备课"));
        // The step grid shows two members. The document pages arrive later, so the pager count is
        // awaited, and the backend entry for step st2 is checked to carry the converted page
        // folder.
        assertEquals(2, ((GridView) step.findViewById(R.id.grid)).getAdapter().getCount());
        ViewPager pages = step.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pages.getAdapter().getCount() == 2);
        assertTrue(TestApp.get("prepare/mobile/coordinations/fileImage?tpId=lp1&partId=st2")
                .contains("\"wordPath\": \"http://files.example/gateway/zuul/filesystem/file/convertresult/st2/\""));
    }

    @Test
    public void textAndVoiceMessagesArePostedOnAStep() throws Exception {
        Activity step = cooperateOnStep();
        step.findViewById(R.id.message).performClick();
        Activity messages = TestApp.next();
        // The message screen starts with no messages, which its empty view shows once loading
        // ends.
        TestApp.waitFor(() -> messages.findViewById(R.id.empty).isShown());

        // Sending with an empty box only prompts.
        messages.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) messages.findViewById(R.id.et_content)).setText("第二段朗读加上配乐");
        messages.findViewById(R.id.btn_send).performClick();
        TestApp.waitFor(() -> TestApp.texts(messages).contains("第二段朗读加上配乐"));

        // a voice mark: held down for over a second while the microphone records into the recorder's file, then let go
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = messages.findViewById(R.id.btn_voice);
        // ACTION_DOWN at time 0 starts recording and relabels the button 松开发送. ACTION_UP at 1100
        // ms, after a real 1.1 s sleep, makes the hold last past one second.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开发送", ((TextView) voice).getText().toString());
        // The recorder is reached by reflection through recordUtils.mRecorder, so that its shadow
        // can give the output path.
        Object recorder = field(field(messages, "recordUtils"), "mRecorder");
        String recording = ((ShadowMediaRecorder) Shadow.extract(recorder)).getOutputPath();
        // The test writes a short AMR header to that path itself, so a file exists there when the
        // button is let go.
        Files.write(new File(recording).toPath(), "#!AMR\n".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(1100);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        TestApp.waitFor(() -> TestApp.texts(messages).contains("[语音] 点击播放"));

        // The backend's content for step st2, page 0, now holds the text note as type 0 by the
        // signed-in teacher and a voice note as type 1.
        String held = TestApp.get("prepare/mobile/coordinations/xtContent?tpId=lp1&partId=st2&currentImgIndex=0");
        assertTrue(held, held.contains("\"type\": \"0\", \"note\": \"第二段朗读加上配乐\", \"authorName\": \"王芳\""));
        assertTrue(held, held.contains("\"type\": \"1\""));
        // lessonShown is the lesson screen that cooperateOnStep opened through
        // collaborativeLesson. The message now also appears there with its author's name.
        assertTrue(TestApp.texts(lessonShown).contains("王芳：第二段朗读加上配乐"));
    }

    @Test
    public void homeworkOpensOnItsAssignmentTab() throws Exception {
        Activity tasks = homework();

        assertTrue(TestApp.texts(tasks).containsAll(Arrays.asList("作业练习", "章节", "布置作业", "作业统计")));
        assertEquals(ASSIGNMENT + TestApp.userQuery(), assignment(tasks).getLastLoadedUrl());
        ViewPager pager = tasks.findViewById(R.id.viewpager);
        // The tab pager returns false for a touch-down, so it does not take that touch.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void aChapterFiltersTheTabShown() throws Exception {
        Activity tasks = homework();
        // 章节 opens the chapter screen with type 1 when homework is the caller; my homework passes
        // 2 and resources pass 3.
        tasks.findViewById(R.id.ly_title_bar_right).performClick();
        Activity chapter = TestApp.next();
        assertEquals(1, chapter.getIntent().getIntExtra("type", 0));
        assertTrue(TestApp.texts(chapter).containsAll(Arrays.asList("选择章节", "确认")));
        ShadowWebView page = web(chapter.findViewById(R.id.web_test));
        assertEquals("http://cloud.school.example/business-mobile/#/task/chapter" + TestApp.userQuery(), page.getLastLoadedUrl());
        // Confirm on the chapter screen asks the page for its selection. The page answers through
        // gotoTaskList, which finishes the screen with the chapter as its result.
        chapter.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("javascript:window.task.chapter.query()", page.getLastLoadedUrl());
        ((TaskChapterActivity.JsInterception) page.getJavascriptInterface("androidface")).gotoTaskList("c7");
        returnTo(tasks, chapter);
        assertEquals(ASSIGNMENT + TestApp.userQuery() + "&param=c7", assignment(tasks).getLastLoadedUrl());

        // tab() makes the statistics tab current before pickChapter runs, so the chapter then
        // filters that tab instead of the assignments.
        View statistics = tab(tasks.findViewById(R.id.viewpager), 1);
        pickChapter(tasks, "c8");
        assertEquals(STATISTICS + TestApp.userQuery() + "&param=c8", web(statistics.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void publishingHandsThePickedTimesToThePageAndReturnsToTheList() throws Exception {
        Activity tasks = homework();
        pickChapter(tasks, "c7");
        ((TaskAssignmentFragment.JsInterception) assignment(tasks).getJavascriptInterface("androidface"))
                .gotoTaskPublishtask("{\"chapterId\":\"c7\"}");
        Activity publish = TestApp.next();
        ShadowWebView page = web(publish.findViewById(R.id.web_test));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/publishassignment" + TestApp.userQuery() + "&param={\"chapterId\":\"c7\"}",
                page.getLastLoadedUrl());
        assertTrue(TestApp.texts(publish).contains("发布作业"));

        TaskPublishActivity.JsInterception face = (TaskPublishActivity.JsInterception) page.getJavascriptInterface("androidface");
        // showTaskStarTime opens the time picker. pickTime sets its wheels and confirms, and the
        // chosen time goes back to the page as a javascript: call with the seconds at 00.
        face.showTaskStarTime();
        pickTime(2024, 3, 5, 8, 0);
        assertEquals("javascript:window.task.publishassignment.starTime('2024-03-05 08:00:00')", page.getLastLoadedUrl());
        face.showTaskEndTime();
        pickTime(2024, 3, 12, 17, 30);
        assertEquals("javascript:window.task.publishassignment.endTime('2024-03-12 17:30:00')", page.getLastLoadedUrl());

        // Returning from publish reloads the assignment tab without the earlier chapter param c7.
        face.gotoTaskAssignment();
        returnTo(tasks, publish);
        assertEquals(ASSIGNMENT + TestApp.userQuery(), assignment(tasks).getLastLoadedUrl());
    }

    @Test
    public void myHomeworkOpensADetailAndFiltersByChapter() throws Exception {
        Activity tasks = homework();
        pickChapter(tasks, "c7");
        ((TaskAssignmentFragment.JsInterception) assignment(tasks).getJavascriptInterface("androidface")).gotoTaskMytask();
        Activity mine = TestApp.next();
        ShadowWebView page = web(mine.findViewById(R.id.web_test));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/mytask" + TestApp.userQuery(), page.getLastLoadedUrl());
        assertTrue(TestApp.texts(mine).contains("我的作业"));

        ((TaskMineActivity.JsInterception) page.getJavascriptInterface("androidface")).gotoTaskDetail("t3");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t3", detail.getStringExtra("param"));
        // pickChapter from my homework passes type 2 and reloads that screen's page with param c9.
        assertEquals(2, pickChapter(mine, "c9").getIntent().getIntExtra("type", 0));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/mytask" + TestApp.userQuery() + "&param=c9", page.getLastLoadedUrl());

        // back with no page history: the assignments are shown afresh
        mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back takes the full down and up pair. With no page history the screen finishes with a
        // result that reloads the assignment tab without c7.
        mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        returnTo(tasks, mine);
        assertEquals(ASSIGNMENT + TestApp.userQuery(), assignment(tasks).getLastLoadedUrl());
    }

    @Test
    public void homeworkResourcesOpenADetailAndFilterByChapter() throws Exception {
        Activity tasks = homework();
        ((TaskAssignmentFragment.JsInterception) assignment(tasks).getJavascriptInterface("androidface")).gotoTaskResources();
        Activity resources = TestApp.next();
        ShadowWebView page = web(resources.findViewById(R.id.web_test));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/resources" + TestApp.userQuery(), page.getLastLoadedUrl());
        assertTrue(TestApp.texts(resources).contains("作业资源"));

        ((TaskResourceActivity.JsInterception) page.getJavascriptInterface("androidface")).gotoTaskDetail("r4");
        assertEquals("r4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("param"));
        // Homework resources pass type 3 to the chapter screen and reload with param c9.
        assertEquals(3, pickChapter(resources, "c9").getIntent().getIntExtra("type", 0));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/resources" + TestApp.userQuery() + "&param=c9", page.getLastLoadedUrl());
    }

    @Test
    public void aTaskDetailPageGetsTheTask() throws Exception {
        Activity tasks = homework();
        ((TaskAssignmentFragment.JsInterception) assignment(tasks).getJavascriptInterface("androidface")).gotoTaskDetail("t9");
        Activity detail = TestApp.next();

        assertTrue(detail instanceof TaskDetailActivity);
        assertTrue(TestApp.texts(detail).contains("作业详情"));
        assertEquals("https://cloud.campus.example/business-mobile/#/task/taskDetail" + TestApp.userQuery() + "&param=t9",
                web(detail.findViewById(R.id.web_test)).getLastLoadedUrl());
    }

    @Test
    public void statisticsOpenAnswerStatisticsAndDetails() throws Exception {
        Activity tasks = homework();
        // Tab 1 is the statistics fragment, whose page calls the app through its own interface
        // type.
        ShadowWebView page = web(tab(tasks.findViewById(R.id.viewpager), 1).findViewById(R.id.web));
        assertEquals(STATISTICS + TestApp.userQuery(), page.getLastLoadedUrl());
        TaskStatisticsFragment.JsInterception face = (TaskStatisticsFragment.JsInterception) page.getJavascriptInterface("androidface");

        face.gotoTaskDetail("t9");
        // Only the started intent is checked for the task detail, while the answer-statistics
        // screen is actually run.
        assertEquals(TaskDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        face.gotoTaskAnswerStati("q1");
        Activity answers = TestApp.next();
        assertTrue(answers instanceof TaskAnswerStatiActivity);
        assertTrue(TestApp.texts(answers).contains("作业统计"));
        assertEquals("http://cloud.school.example/business-mobile/#/task/answerStati" + TestApp.userQuery() + "&param=q1",
                web(answers.findViewById(R.id.web_test)).getLastLoadedUrl());
    }

    @Test
    public void studentAnswersAreShownForCorrecting() throws Exception {
        // Correcting needs a signed-in session but no screen from it. The extras pick the task,
        // class, question and status that the backend answers for.
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class);
        intent.putExtra("taskId", "t1");
        intent.putExtra("classId", "c1");
        intent.putExtra("questionId", "q1");
        intent.putExtra("checkStatus", "0");
        intent.putExtra("hook", "0");
        intent.putExtra("choiceType", 1);
        Activity correct = TestApp.start(intent);
        RecyclerView students = correct.findViewById(R.id.recycler);
        // Two students load. Tapping the second shows its answer and moves the question pager to
        // item 1.
        TestApp.waitFor(() -> students.getChildCount() == 2);

        assertTrue(TestApp.texts(correct).containsAll(Arrays.asList("批改", "题目", "1", "2")));
        students.getChildAt(1).performClick();
        assertEquals("举头望明月，低头思故乡。", ((TextView) correct.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(1, ((ViewPager) correct.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void videoNotesAreEditedAndDeleted() throws Exception {
        TestApp.login();
        Activity player = TestApp.start(TestApp.trainingVideo());
        RecyclerView notes = player.findViewById(R.id.recycler);
        TestApp.waitFor(() -> notes.getChildCount() == 2);
        assertFalse(TestApp.texts(player).contains("学习任务群"));

        // the newest note, edited
        notes.getChildAt(0).performClick();
        Activity note = TestApp.next();
        List<String> texts = TestApp.texts(note);
        // The expected time is formatted here with the JVM's default time zone, not hard-coded, so
        // the text follows whatever zone the test runs in.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1709708400000L));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("笔记详情", "王芳", time, "大单元教学设计", "删除")));
        ((EditText) note.findViewById(R.id.edit_text)).setText("大单元教学设计：以任务群组织");
        note.findViewById(R.id.btn_update).performClick();
        TestApp.waitFor(() -> note.isFinishing() && TestApp.texts(player).contains("大单元教学设计：以任务群组织"));
        // The notes query filters by resource tv1 and the signed-in user id, URL-encoded: %3D is =
        // and %3B is ;.
        String mine = "training/course/getVideoNotes?filter=resourceId%3Dtv1%3BuserId%3D" + config().getString("userid", "");
        assertTrue(TestApp.get(mine).contains("\"noteContent\": \"大单元教学设计：以任务群组织\""));

        // the other one, deleted after the confirmation
        notes.getChildAt(1).performClick();
        Activity other = TestApp.next();
        // The title-bar right button raises a confirm dialog, whose texts and buttons are found by
        // walking its view tree.
        other.findViewById(R.id.tv_title_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView && "确认删除笔记?".contentEquals(((TextView) v).getText())));
        button(views, "删除").performClick();
        TestApp.waitFor(() -> other.isFinishing() && notes.getChildCount() == 1);
        // The deleted note's text is gone from the backend's list for this user.
        assertFalse(TestApp.get(mine).contains("核心素养四个方面"));

        // the note page of a training video: 保存 runs the page's save and has the video page refresh its notes
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TrainVideoNoteEditActivity.class);
        Activity page = TestApp.start(edit.putExtra("param", "{\"id\":\"vn2\"}"));
        ShadowWebView editor = web(page.findViewById(R.id.web_test));
        assertEquals("http://cloud.school.example/business-mobile/#/training/activeLearn/editRecord" + TestApp.userQuery() + "&param={\"id\":\"vn2\"}",
                editor.getLastLoadedUrl());
        page.findViewById(R.id.ly_title_bar_right).performClick();
        // isEidt is a static flag on the video screen's class, read right after the click.
        assertEquals("javascript:window.trainingActiveLearn.editRecord.suerNode()", editor.getLastLoadedUrl());
        assertTrue(TrainVideoDetailActivity.isEidt);
    }

    // ---------------------------------------------------------------- helpers

    private static Activity lessonShown;

    /** The first collaborative lesson of the list, opened by a tap. */
    private static Activity collaborativeLesson() throws Exception {
        Activity pager = myPreparations();
        pager.findViewById(R.id.auto_co).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pager.findViewById(R.id.rlv_action);
        TestApp.waitFor(() -> TestApp.texts(pager).contains("《古诗两首》集体备课"));
        // Child 1 of the list is the row tapped. The wait covers both the step names and the main
        // participant.
        TestApp.tap(list.getChildAt(1));
        Activity lesson = TestApp.next();
        TestApp.waitFor(() -> TestApp.texts(lesson).contains("集体研讨") && lesson.findViewById(R.id.main_participate).isShown());
        // Stored in the static field so that a test continuing on a later screen can still check
        // this lesson screen.
        lessonShown = lesson;
        return lesson;
    }

    /** The open step of the first lesson, by its cooperate button. */
    private static Activity cooperateOnStep() throws Exception {
        Activity lesson = collaborativeLesson();
        ((RecyclerView) lesson.findViewById(R.id.rlv_step)).getChildAt(1).findViewById(R.id.btn_cooperative).performClick();
        return TestApp.next();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException if the name is absent. setAccessible lets a private field be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Activity homework() throws Exception {
        // Signs in, then opens homework from the main screen's operation entry.
        TestApp.login().findViewById(R.id.operation).performClick();
        return TestApp.next();
    }

    private static ShadowWebView assignment(Activity tasks) {
        // The web view of tab 0 of the homework pager, shown first if needed.
        return web(tab(tasks.findViewById(R.id.viewpager), 0).findViewById(R.id.web));
    }

    /** 章节 on the caller, and the chapter page answering with param; returns the chapter screen. */
    private static Activity pickChapter(Activity caller, String param) throws Exception {
        // Runs the whole chapter round trip: open the chapter screen, answer through its page
        // interface, then deliver the result to caller.
        caller.findViewById(R.id.ly_title_bar_right).performClick();
        Activity chapter = TestApp.next();
        ((TaskChapterActivity.JsInterception) web(chapter.findViewById(R.id.web_test)).getJavascriptInterface("androidface")).gotoTaskList(param);
        returnTo(caller, chapter);
        return chapter;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // Robolectric does not hand a finished screen's result back by itself. receiveResult
        // matches the finished intent to the request the caller made, so caller must have started
        // that screen for a result.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling runs any work the caller's result handling posted, such as a page reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the wheels of the shown time picker (year, month, day, hour, minute) and confirms. */
    private static void pickTime(int... values) {
        // Idles first so that the dialog opened by the preceding page call is showing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        collect(root, views);
        // Pickers take the values in the depth-first order that collect finds them in. More
        // pickers than values throws ArrayIndexOutOfBoundsException. For example, pickTime(2024,
        // 3, 5, 8, 0) led the page to receive '2024-03-05 08:00:00'.
        int i = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[i++]);
            }
        }
        button(views, "确定").performClick();
    }

    private static View button(List<View> views, String text) {
        // Returns the first Button whose text equals text. get throws NoSuchElementException when
        // none matches.
        return views.stream().filter(v -> v instanceof Button && text.contentEquals(((Button) v).getText())).findFirst().get();
    }

    /**
     * A pre-order walk: adds the view itself, then each child's subtree in child order.
     */
    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static Activity myPreparations() throws Exception {
        // Signs in, then opens the preparation pager from the main screen's shell entry.
        TestApp.login().findViewById(R.id.shell).performClick();
        return TestApp.next();
    }

    private static IConfig config() {
        return CustomApplication.getApplication().getPreferenceConfig();
    }

    private static ShadowWebView web(View view) {
        // The shadow of a view that is a platform WebView; any other view type fails the cast.
        return Shadow.extract(view);
    }

    /** The system web view the X5 view falls back to, below root. */
    private static ShadowWebView x5(Activity activity) {
        return x5(activity.findViewById(R.id.frame));
    }

    private static ShadowWebView x5(View root) {
        // Finds the X5 view under root and takes the view it wraps.
        return web(((X5WebView) root.findViewById(R.id.web)).getView());
    }

    private static MineCooperativeFragment.JsInterception face(Activity pager) {
        // The interface the list page calls the app through, used to act as the page.
        return (MineCooperativeFragment.JsInterception) x5(pager).getJavascriptInterface("androidface");
    }

    /** The view of the pager's tab, once shown. */
    private static View tab(ViewPager pager, int index) {
        // Setting the item and idling lets the pager attach that tab's fragment, so getView
        // returns the shown view.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
