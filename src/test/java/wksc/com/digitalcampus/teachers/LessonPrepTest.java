package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dev.commonlib.config.IConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wksc.com.digitalcampus.teachers.activity.MineCooperativeDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailActivity;
import wksc.com.digitalcampus.teachers.fragment.MineCooperativeFragment;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class LessonPrepTest {

    private static final String MY_PREPARE = "http://edu.example/business-mobile/#/prepare/myPrepare/index";

    @Test
    public void myLessonPreparationsPageGetsTheUsersValues() throws Exception {
        Activity pager = myPreparations();

        assertEquals(MY_PREPARE + userQuery(), x5(pager).getLastLoadedUrl());
        assertTrue(TestApp.texts(pager).containsAll(Arrays.asList("我的协同", "协同备课", "管理")));
    }

    @Test
    public void manageModeTogglesThePageAndTheLabel() throws Exception {
        Activity pager = myPreparations();
        TextView manage = pager.findViewById(R.id.manage);

        manage.performClick();
        assertEquals("javascript:window.myPrepare.index.setList()", x5(pager).getLastLoadedUrl());
        assertEquals("完成", manage.getText().toString());
        manage.performClick();
        assertEquals("javascript:window.myPrepare.index.setSave()", x5(pager).getLastLoadedUrl());
        assertEquals("管理", manage.getText().toString());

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

        pager.findViewById(R.id.search).performClick();
        assertTrue(words.isShown());
        words.setText("古诗");
        pager.findViewById(R.id.confirm).performClick();
        assertEquals(MY_PREPARE + userQuery() + "&param=古诗", x5(pager).getLastLoadedUrl());
        assertFalse(words.isShown());
        assertTrue(pager.findViewById(R.id.search).isShown());
    }

    @Test
    public void aLessonPreparationOpensWithItsFiveTabs() throws Exception {
        Activity pager = myPreparations();
        String param = "{\"id\":\"li1\",\"desigId\":\"f5\",\"teaching\":\"\"}";
        face(pager).gotoMyPrepareDetail(param);
        Activity detail = TestApp.next();

        assertTrue(detail instanceof MineCooperativeDetailActivity);
        assertEquals("http://campus.example/business-mobile/#/prepare/myPrepare/detail" + userQuery() + "&param=" + param,
                web(detail.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("课时详情", "教学设计", "课件", "课时素材", "学案", "教学反思")));
        ViewPager tabs = detail.findViewById(R.id.viewpager);
        assertEquals("http://campus.example/gateway/zuul/filesystem/simplePlayer/f5", web(tab(tabs, 0).findViewById(R.id.web)).getLastLoadedUrl());
        for (int type = 0; type < 3; type++) {
            assertEquals("http://campus.example/business-mobile/#/prepare/myPrepare/info" + userQuery()
                    + "&param={\"id\":\"li1\",\"type\":" + type + "}", x5(tab(tabs, type + 1)).getLastLoadedUrl());
        }
    }

    @Test
    public void theTeachingReflectionIsSavedAndThenRead() throws Exception {
        Activity pager = myPreparations();
        face(pager).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        face(pager).gotoMyPrepareDetail("{\"id\":\"li1\",\"desigId\":\"f5\",\"teaching\":\"\"}");
        Activity detail = TestApp.next();
        View reflection = tab(detail.findViewById(R.id.viewpager), 4);

        reflection.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反思内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reflection.findViewById(R.id.edit_text)).setText("朗读指导还要加强");
        reflection.findViewById(R.id.save).performClick();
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

        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainLearnDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("{\"id\":\"li2\"}", share.getStringExtra("param"));
    }

    @Test
    public void collaborativeLessonsAreListedNewestFirstAndRefreshed() throws Exception {
        FragmentActivity pager = (FragmentActivity) myPreparations();
        pager.findViewById(R.id.auto_co).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitFor(() -> TestApp.texts(pager).contains("《古诗两首》集体备课"));

        List<String> texts = TestApp.texts(pager);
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
        for (String text : new String[]{"《古诗两首》集体备课", "个人初备", "03.02", "2024", "集体研讨", "03.05", "张伟：教学目标要突出朗读"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        RecyclerView steps = lesson.findViewById(R.id.rlv_step);
        assertFalse(steps.getChildAt(0).findViewById(R.id.btn_cooperative).isShown());
        assertTrue(steps.getChildAt(1).findViewById(R.id.btn_cooperative).isShown());
        // the creator is the main participant, shown apart from the others
        assertTrue(lesson.findViewById(R.id.main_participate).isShown());
        assertEquals(1, ((GridView) lesson.findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void aVoiceNotePlaysAndStopsWhenTheScreenIsLeft() throws Exception {
        String url = "http://files.example/gateway/zuul/filesystem/file/originaldata/fa1";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity lesson = collaborativeLesson();
        RecyclerView marks = ((RecyclerView) lesson.findViewById(R.id.rlv_step)).getChildAt(0).findViewById(R.id.rlv_stepContent);
        View voice = marks.getChildAt(1);
        assertEquals("张伟", ((TextView) voice.findViewById(R.id.tv_name)).getText().toString());

        voice.findViewById(R.id.voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("3s", ((TextView) voice.findViewById(R.id.tv_voice_time)).getText().toString());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(lesson);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void allParticipantsAreListed() throws Exception {
        Activity lesson = collaborativeLesson();
        lesson.findViewById(R.id.layout_menber).performClick();
        Activity members = TestApp.next();

        assertTrue(TestApp.texts(members).contains("成员"));
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.rlv_menber)).getChildCount());
    }

    @Test
    public void aStepOpensWithItsDocumentPagesAndMembers() throws Exception {
        Activity step = cooperateOnStep();

        assertTrue(TestApp.texts(step).contains("《古诗两首》集体备课"));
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
        TestApp.waitFor(() -> messages.findViewById(R.id.empty).isShown());

        messages.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) messages.findViewById(R.id.et_content)).setText("第二段朗读加上配乐");
        messages.findViewById(R.id.btn_send).performClick();
        TestApp.waitFor(() -> TestApp.texts(messages).contains("第二段朗读加上配乐"));

        // a voice mark: held down for over a second while the microphone records into the recorder's file, then let go
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = messages.findViewById(R.id.btn_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开发送", ((TextView) voice).getText().toString());
        Object recorder = field(field(messages, "recordUtils"), "mRecorder");
        String recording = ((ShadowMediaRecorder) Shadow.extract(recorder)).getOutputPath();
        Files.write(new File(recording).toPath(), "#!AMR\n".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(1100);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        TestApp.waitFor(() -> TestApp.texts(messages).contains("[语音] 点击播放"));

        String held = TestApp.get("prepare/mobile/coordinations/xtContent?tpId=lp1&partId=st2&currentImgIndex=0");
        assertTrue(held, held.contains("\"type\": \"0\", \"note\": \"第二段朗读加上配乐\", \"authorName\": \"王芳\""));
        assertTrue(held, held.contains("\"type\": \"1\""));
        assertTrue(TestApp.texts(lessonShown).contains("王芳：第二段朗读加上配乐"));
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
        tap(list.getChildAt(1));
        Activity lesson = TestApp.next();
        TestApp.waitFor(() -> TestApp.texts(lesson).contains("集体研讨") && lesson.findViewById(R.id.main_participate).isShown());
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
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A finger tap on a list row, at its centre. */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity myPreparations() throws Exception {
        TestApp.login().findViewById(R.id.shell).performClick();
        return TestApp.next();
    }

    private static String userQuery() {
        IConfig c = CustomApplication.getApplication().getPreferenceConfig();
        return "?os=ANDROID&userId=" + c.getString("userid", "") + "&token=" + c.getString("token", "")
                + "&loginName=" + c.getString("account", "") + "&deviceId=" + c.getString("deviceId", "");
    }

    private static ShadowWebView web(View view) {
        return Shadow.extract(view);
    }

    /** The system web view the X5 view falls back to, below root. */
    private static ShadowWebView x5(Activity activity) {
        return x5(activity.findViewById(R.id.frame));
    }

    private static ShadowWebView x5(View root) {
        return web(((X5WebView) root.findViewById(R.id.web)).getView());
    }

    private static MineCooperativeFragment.JsInterception face(Activity pager) {
        return (MineCooperativeFragment.JsInterception) x5(pager).getJavascriptInterface("androidface");
    }

    /** The view of the pager's tab, once shown. */
    private static View tab(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
