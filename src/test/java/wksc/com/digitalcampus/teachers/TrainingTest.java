/*
 * Robolectric tests that drive the app's training screens as a user and their web pages would.
 * Each test logs in through TestApp and walks the screens with TestApp.next(), or starts a screen
 * directly. It plays the page's JavaScript by calling the bridge object each web view registers as
 * "androidface". It then checks the URLs loaded into the web views, the intents started, toasts,
 * dialogs, and what the backend returns or logs. The helpers at the end build on each other
 * (openLearn, then openClass, then openCourse, then watch). TestApp.startBackend keeps one backend
 * process per test class, so data one test changes is still there for later tests in this class.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.dev.commonlib.config.IConfig;

import wksc.com.digitalcampus.teachers.activity.ImageGrideActivity;
import wksc.com.digitalcampus.teachers.activity.PreviewDocumentActivity;
import wksc.com.digitalcampus.teachers.activity.TrainActivity;
import wksc.com.digitalcampus.teachers.activity.TrainAllCourseActivity;
import wksc.com.digitalcampus.teachers.activity.TrainAllVideoActivity;
import wksc.com.digitalcampus.teachers.activity.TrainCourseDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainCourseInformationActivity;
import wksc.com.digitalcampus.teachers.activity.TrainCourseTestActivity;
import wksc.com.digitalcampus.teachers.activity.TrainDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainEvaluationActivity;
import wksc.com.digitalcampus.teachers.activity.TrainEvaluationDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainExamActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailSignActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearningClassesActivity;
import wksc.com.digitalcampus.teachers.activity.TrainRecordDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainSignListActivity;
import wksc.com.digitalcampus.teachers.activity.TrainStudyActivity;
import wksc.com.digitalcampus.teachers.activity.TrainTaskActivity;
import wksc.com.digitalcampus.teachers.activity.TrainTaskDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVidelDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoNoteEditActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoRecordActivity;
import wksc.com.digitalcampus.teachers.activity.VideoMarkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.VideoPlayerActivity;
import wksc.com.digitalcampus.teachers.fragment.AutoTrainFragment;
import wksc.com.digitalcampus.teachers.fragment.TrainMineFragment;
import wksc.com.digitalcampus.teachers.fragment.TrainRecordFragment;
import wksc.com.digitalcampus.teachers.utils.TakePictureUtils;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    private static final String VIDEO = "{\"videoName\":\"信息技术与课堂融合\",\"videoUrl\":\"/videos/tv3.mp4\",\"videoId\":\"tv3\","
            + "\"classCourseId\":\"tcc2\",\"videoType\":\"0\",\"isWatchedSeconds\":\"\",\"courseId\":\"tc2\",\"classId\":\"tc2\","
            + "\"recordId\":\"vr4\",\"courseRecordId\":\"cr3\",\"activityRecordId\":\"ar4\",\"activityId\":\"a4\",\"activityIndex\":1,"
            + "\"distance\":30,\"nowClassType\":\"1\",\"courseStatus\":\"0\",\"activityStatus\":\"0\"}";

    // ---------------------------------------------------------------- my training

    @Test
    public void myTrainingPageIsSearched() throws Exception {
        // openLearn logs in and taps the home grid's learn entry, so the training screen opens on
        // its my-training tab.
        Activity train = openLearn();
        // The shadow records every loadUrl call, including javascript: URLs, so getLastLoadedUrl
        // shows the last page or script the activity sent.
        ShadowWebView page = web(train, R.id.web);
        // userQuery reads userid, token, account and deviceId from the preferences that the login
        // filled, so this URL matches only after a real login.
        assertEquals("http://cloud.school-portal.example/business-mobile/#/training/learning" + TestApp.userQuery(), page.getLastLoadedUrl());

        // The search icon swaps the title bar for the keyword field, which must then be shown.
        train.findViewById(R.id.search).performClick();
        EditText keyword = train.findViewById(R.id.clear_edit_text);
        assertTrue(keyword.isShown());
        keyword.setText("语文");
        train.findViewById(R.id.confirm).performClick();
        // Confirm does not reload the page; the keyword is passed into the page's own list
        // function as a javascript: call.
        assertEquals("javascript:window.trainingLearning.index.learningList('语文')", page.getLastLoadedUrl());
        // Emptying the field, with no confirm tap, already sends the empty-keyword call and brings
        // back the search icon, as the next two asserts show.
        keyword.setText("");
        assertEquals("javascript:window.trainingLearning.index.learningList('')", page.getLastLoadedUrl());
        assertTrue(train.findViewById(R.id.search).isShown());
    }

    @Test
    public void trainingClassesListedByStateOpenTheClass() throws Exception {
        // Logging in first fills the token the list request needs; the classes screen is then
        // started directly instead of through the web page.
        TestApp.login();
        Activity classes = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), TrainLearningClassesActivity.class));
        RecyclerView list = classes.findViewById(R.id.rlv_train);
        // The list comes from the network on a background thread, so the test idles the main
        // looper until the row text appears rather than asserting at once.
        TestApp.waitFor(() -> TestApp.texts(classes).contains("新课标解读研修班"));
        // The first filter lists only the class that is still running, not the finished one.
        assertFalse(TestApp.texts(classes).contains("信息技术应用能力提升"));

        // The right header button opens a popup window; checking its done radio button reloads the
        // list with finished classes.
        classes.findViewById(R.id.ly_title_bar_right).performClick();
        ((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.radiogroup)).check(R.id.done);
        TestApp.waitFor(() -> TestApp.texts(classes).contains("信息技术应用能力提升"));
        // The finished class's row carries the finished-state label, and the running class is gone
        // from the list.
        assertTrue(TestApp.texts(classes).contains("已结束"));
        assertFalse(TestApp.texts(classes).contains("新课标解读研修班"));

        // This list takes taps through a touch listener, not click listeners, so TestApp.tap sends
        // a down and up touch at the first row's centre.
        TestApp.tap(list.getChildAt(0));
        // The tap opens the study screen for the tapped class, tc2, whose id reaches the page as
        // the param value.
        Activity study = TestApp.next();
        assertTrue(study instanceof TrainStudyActivity);
        // The study screen's web view wraps a system web view as its first child, so x5 reads that
        // child's shadow.
        assertEquals("https://cloud.campus.example/business-mobile/#/training/learndetail" + TestApp.userQuery() + "&param=tc2",
                x5(study, R.id.web).getLastLoadedUrl());
    }

    @Test
    public void classDetailOpensItsCourseWorkExamAndEvaluation() throws Exception {
        // openClass passes tc1 through the my-training page's bridge, as the page would when a
        // class is tapped.
        Activity detail = openClass("tc1");
        assertTrue(detail instanceof TrainLearnDetailActivity);
        assertTrue(TestApp.texts(detail).contains("培训班详情"));
        // The detail page loads the learndetail page with the class id as param.
        ShadowWebView page = web(detail, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/learndetail" + TestApp.userQuery() + "&param=tc1",
                page.getLastLoadedUrl());

        // Calling bridge methods directly stands for the page's own JavaScript calls.
        TrainLearnDetailActivity.JsInterception face = (TrainLearnDetailActivity.JsInterception) page.getJavascriptInterface("androidface");
        face.gotoTrainingCourse("c1");
        // assertStarted takes the next intent off the application's started queue, so each assert
        // must come right after the call that started its screen, in the same order.
        assertStarted(TrainCourseDetailActivity.class, "c1");
        face.gotoTrainingWork("w1");
        assertStarted(TrainTaskDetailActivity.class, "w1");
        face.gotoTrainingExamDetail("e1");
        assertStarted(TrainCourseTestActivity.class, "e1");
        face.goToTrainingCourseEvalDetail("v1");
        assertStarted(TrainEvaluationDetailActivity.class, "v1");
    }

    @Test
    public void signUpListReturnsToAReloadedMyTraining() throws Exception {
        // The my-training URL is kept so the test can later check that the result handler reloads
        // exactly that page.
        Activity train = openLearn();
        ShadowWebView mine = web(train, R.id.web);
        String learning = mine.getLastLoadedUrl();
        ((TrainMineFragment.JsInterception) mine.getJavascriptInterface("androidface")).gotoTrainingSignList("tc2");
        // The sign-up list is started for a result; its record is peeked, not removed, so its
        // intent can be handed back through receiveResult at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(train).peekNextStartedActivityForResult();
        // next() starts the sign-up list screen from the started intent, as Android would.
        Activity sign = TestApp.next();
        assertTrue(sign instanceof TrainSignListActivity);
        assertTrue(TestApp.texts(sign).contains("报名"));
        assertEquals("http://campus-portal.example/business-mobile/#/training/sign_list" + TestApp.userQuery() + "&param=tc2",
                web(sign, R.id.web_test).getLastLoadedUrl());

        // the page has signed the user up; the header's back reloads my training and returns 3
        sign.findViewById(R.id.ly_title_bar_left).performClick();
        // The header's back first sends an empty-keyword list call to the my-training page, before
        // the result reaches it.
        assertEquals("javascript:window.trainingLearning.index.learningList('')", mine.getLastLoadedUrl());
        assertTrue(sign.isFinishing());
        // Result code 3 is what the my-training screen's result handling reacts to in the next
        // step.
        assertEquals(3, shadowOf(sign).getResultCode());
        // Robolectric does not deliver results by itself; receiveResult calls the training
        // screen's onActivityResult with the sign-up screen's code and a null intent.
        shadowOf(train).receiveResult(forResult.intent, shadowOf(sign).getResultCode(), null);
        // On that result the my-training page is loaded again from its original URL.
        assertEquals(learning, mine.getLastLoadedUrl());
    }

    @Test
    public void signUpDetailShowsThePlanDocumentOrItsPage() throws Exception {
        Activity train = openLearn();
        ((TrainMineFragment.JsInterception) web(train, R.id.web).getJavascriptInterface("androidface")).gotoTrainingSignList("tc2");
        Activity sign = TestApp.next();
        TrainSignListActivity.JsInterception face = (TrainSignListActivity.JsInterception) web(sign, R.id.web_test).getJavascriptInterface("androidface");

        // A sign-up item with a fileId opens the plan screen, which shows the file through the
        // file system's simplePlayer path ending in that id (f5).
        face.gotoTrainingSignDetail("{\"id\":\"sp1\",\"title\":\"信息技术培训方案\",\"fileId\":\"f5\"}");
        Activity plan = TestApp.next();
        assertTrue(plan instanceof TrainLearnDetailSignActivity);
        assertTrue(TestApp.texts(plan).containsAll(Arrays.asList("培训方案", "信息技术培训方案")));
        assertEquals("http://portal.school-service.example/gateway/zuul/filesystem/simplePlayer/f5",
                web(plan, R.id.web_test).getLastLoadedUrl());

        // With an empty fileId the same call opens the sign_detail web page instead, with the
        // item's id sp2 as param.
        face.gotoTrainingSignDetail("{\"id\":\"sp2\",\"title\":\"报名须知\",\"fileId\":\"\"}");
        Activity notice = TestApp.next();
        assertTrue(TestApp.texts(notice).contains("报名须知"));
        assertEquals("http://portal.school-service.example/business-mobile/#/training/sign_detail" + TestApp.userQuery() + "&param=sp2",
                web(notice, R.id.web_test).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- a course

    @Test
    public void courseOpensItsEvaluationWorkMaterialsAndExam() throws Exception {
        // openCourse opens class tc2, then course tcc2 from the class page, so the course page's
        // param is tcc2.
        Activity course = openCourse();
        assertTrue(course instanceof TrainCourseDetailActivity);
        assertTrue(TestApp.texts(course).contains("课程详情"));
        assertEquals("http://training.example/business-mobile/#/training/course" + TestApp.userQuery() + "&param=tcc2",
                web(course, R.id.web_test).getLastLoadedUrl());

        // courseFace reads the course page's bridge; its methods stand for the page's calls.
        TrainCourseDetailActivity.JsInterception face = courseFace(course);
        // printf shows its argument as a toast. The looper is idled first so that anything the
        // bridge posted to the main thread has run before the toast is read.
        face.printf("本课程共3个活动");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本课程共3个活动", ShadowToast.getTextOfLatestToast());
        // Each of these bridge calls starts a different screen with its argument as the param
        // extra; p1 to p5 keep them apart in the asserts.
        face.goToTrainingCourseEvalList("p1");
        assertStarted(TrainEvaluationActivity.class, "p1");
        face.gotoTrainingCourseTask("p2");
        assertStarted(TrainTaskActivity.class, "p2");
        face.gotoTrainingCourseInfo("p3");
        assertStarted(TrainCourseInformationActivity.class, "p3");
        face.gotoTrainingCourseExam("p4");
        assertStarted(TrainExamActivity.class, "p4");
        face.gotoTrainingWork("p5");
        assertStarted(TrainTaskDetailActivity.class, "p5");
    }

    @Test
    public void courseVideoIsWatchedAndItsProgressReported() throws Exception {
        Activity course = openCourse();
        // watch registers a 60-second clip for the video URL and opens the player through the
        // course page's bridge.
        Activity player = watch(course);
        Intent intent = player.getIntent();
        // The player gets the video's relative URL joined to the training host, the course id and
        // the distance (30) as toastSnap.
        assertEquals("http://training.example/videos/tv3.mp4", intent.getStringExtra("videoUrl"));
        assertEquals("tc2", intent.getStringExtra("courseId"));
        assertEquals(30, intent.getIntExtra("toastSnap", 0));
        String record = "training/course/beginCourse?courseRecordId=cr3&classCourseId=tcc2";
        // Opening the video is already enough to mark its activity record ar4 with status "1" in
        // the backend, before any playback.
        assertTrue(TestApp.get(record), TestApp.get(record).contains("\"ar4\": {\"activityId\": \"a4\", \"status\": \"1\""));

        // it is prepared a second after it opens, then plays for five seconds before the user goes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the player is prepared, and the backend's course record then holds
        // video record vr4 with status "1".
        TestApp.waitFor(() -> TestApp.get(record).contains("\"recordId\": \"vr4\", \"videoId\": \"tv3\", \"videoName\": \"信息技术与课堂融合\", "
                + "\"videoUrl\": \"/videos/tv3.mp4\", \"status\": \"1\""));
        // Five seconds of play on the 60-second clip, so the clip is still playing when back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.onBackPressed();

        // Going back reports the 5 watched seconds, then the browser name built from
        // Build.VERSION.RELEASE, then tells the course page to open tab 1, the VIDEO's
        // activityIndex.
        TestApp.waitFor(() -> TestApp.get(record).contains("\"watchedSeconds\": 5"));
        TestApp.waitFor(() -> TestApp.get(record).contains("\"browserName\": \"Android " + Build.VERSION.RELEASE + "\""));
        TestApp.waitFor(() -> "javascript:window.trainingActiveLearn.course.getTabIndex('1')".equals(web(course, R.id.web_test).getLastLoadedUrl()));
    }

    @Test
    public void videoNotesAreTakenEditedAndDeleted() throws Exception {
        // The notes list belongs to the player screen; the backend holds two notes for video tv3
        // for this user.
        Activity player = watch(openCourse());
        RecyclerView notes = player.findViewById(R.id.recycler);
        // noteTexts reads only row views that are attached, so the test first waits on the
        // adapter's count, then reads the texts once the rows exist.
        TestApp.waitFor(() -> notes.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("课堂即时反馈", "交互白板的三种用法"), noteTexts(notes));

        EditText text = player.findViewById(R.id.et_comment);
        // Sending with an empty field only shows a toast and sends nothing; the looper is idled so
        // the toast is shown before it is read.
        player.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        text.setText("板书设计要点");
        player.findViewById(R.id.send).performClick();
        // The field is cleared as soon as send is tapped, before the backend answers.
        assertEquals("", text.getText().toString());
        TestApp.waitFor(() -> notes.getAdapter().getItemCount() == 3);
        // The new note comes first, ahead of the older ones.
        assertEquals(Arrays.asList("板书设计要点", "课堂即时反馈"), noteTexts(notes).subList(0, 2));

        // Tapping a row opens that note's detail screen, which shows its author's name.
        notes.getChildAt(0).performClick();
        Activity mark = TestApp.next();
        assertTrue(mark instanceof VideoMarkDetailActivity);
        assertTrue(TestApp.texts(mark).containsAll(Arrays.asList("笔记详情", "王芳")));
        ((EditText) mark.findViewById(R.id.edit_text)).setText("板书设计要点：分层呈现");
        mark.findViewById(R.id.btn_update).performClick();
        // Update finishes the detail screen, and the player's list shows the edited text once the
        // answer arrives.
        TestApp.waitFor(() -> mark.isFinishing() && noteTexts(notes).contains("板书设计要点：分层呈现"));

        // Row 1 is now the older note after the edited one; deleting it goes through the title
        // bar's right button and the dialog's button found by its text.
        notes.getChildAt(1).performClick();
        Activity other = TestApp.next();
        other.findViewById(R.id.tv_title_bar_right).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        TestApp.waitFor(() -> other.isFinishing() && notes.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("板书设计要点：分层呈现", "交互白板的三种用法"), noteTexts(notes));

        // The backend is asked directly, with the app's token, to show that the edit and the
        // delete were stored and not only shown.
        String held = TestApp.get("training/course/getVideoNotes?filter=resourceId=tv3;userId=" + config().getString("userid", ""));
        assertTrue(held, held.contains("板书设计要点：分层呈现") && held.contains("交互白板的三种用法") && !held.contains("课堂即时反馈"));
    }

    @Test
    public void courseDocumentIsReadAndMarkedFinished() throws Exception {
        Activity course = openCourse();
        // The document's activityIndex 2 is why the course page is sent getTabIndex('2') on
        // return, and recordId dr1 is what the end request must carry.
        courseFace(course).gotoTrainingShowWorld("{\"documentTitle\":\"课堂融合案例集\",\"documentId\":\"f5\",\"recordId\":\"dr1\","
                + "\"courseRecordId\":\"cr3\",\"classCourseId\":\"tcc2\",\"activityRecordId\":\"ar5\",\"activityId\":\"a5\","
                + "\"activityIndex\":2,\"nowClassType\":\"1\",\"courseStatus\":\"1\",\"activityStatus\":\"0\"}");
        Activity document = TestApp.next();
        assertTrue(document instanceof PreviewDocumentActivity);
        assertTrue(TestApp.texts(document).contains("课堂融合案例集"));
        // The preview screen's web view wraps a system web view, and it loads the document through
        // the simplePlayer path ending in documentId f5.
        ShadowWebView page = x5(document, R.id.web);
        assertEquals("http://cloud.campus.example/gateway/zuul/filesystem/simplePlayer/f5", page.getLastLoadedUrl());
        // Opening the document already records activity ar5 under course record cr3.
        assertTrue(TestApp.get("training/course/beginCourse?courseRecordId=cr3&classCourseId=tcc2").contains("\"ar5\": {\"activityId\": \"a5\""));

        // the preview has loaded: the document is read
        page.getWebViewClient().onPageFinished((WebView) ((ViewGroup) document.findViewById(R.id.web)).getChildAt(0), page.getLastLoadedUrl());
        // served() scans the backend's log, so this waits until the document end request for dr1
        // has been answered with 200.
        TestApp.waitFor(() -> served("GET http://cloud.campus.example/gateway/training/course/document/end?recordId=dr1"));
        // Finishing the document and calling onRestart on the course page stands for the user
        // going back, which makes the course page switch to tab 2.
        document.finish();
        new Instrumentation().callActivityOnRestart(course);
        assertEquals("javascript:window.trainingActiveLearn.course.getTabIndex('2')", web(course, R.id.web_test).getLastLoadedUrl());
    }

    @Test
    public void courseWorkListDetailAndAttachment() throws Exception {
        // The course page's task call opens the work list with its argument as param.
        courseFace(openCourse()).gotoTrainingCourseTask("tcc2");
        Activity tasks = TestApp.next();
        assertTrue(TestApp.texts(tasks).contains("课程作业"));
        ShadowWebView page = web(tasks, R.id.web_test);
        assertEquals("http://school.example/business-mobile/#/training/task" + TestApp.userQuery() + "&param=tcc2", page.getLastLoadedUrl());

        ((TrainTaskActivity.JsInterception) page.getJavascriptInterface("androidface")).gotoTrainingWork("cw1");
        Activity task = TestApp.next();
        assertTrue(TestApp.texts(task).contains("作业详情"));
        ShadowWebView detail = web(task, R.id.web_test);
        assertEquals("http://school.example/business-mobile/#/training/taskDetail" + TestApp.userQuery() + "&param=cw1", detail.getLastLoadedUrl());
        ((TrainTaskDetailActivity.JsInterception) detail.getJavascriptInterface("androidface"))
                .handleDownload("{\"id\":\"f7\",\"name\":\"期中复习.txt\"}");
        // openedText waits for the ACTION_VIEW intent the app starts after the download and reads
        // the file it points to, so only the content's start is compared.
        assertTrue(TestApp.openedText().startsWith("期中复习提纲"));
    }

    @Test
    public void courseMaterialsAreDownloaded() throws Exception {
        // The materials screen downloads through the same handleDownload shape: a JSON object with
        // the file id and a file name.
        courseFace(openCourse()).gotoTrainingCourseInfo("tcc2");
        Activity materials = TestApp.next();
        assertTrue(TestApp.texts(materials).contains("课程资料"));
        ShadowWebView page = web(materials, R.id.web_test);
        assertEquals("http://training.example/business-mobile/#/training/courseInformation" + TestApp.userQuery() + "&param=tcc2",
                page.getLastLoadedUrl());
        ((TrainCourseInformationActivity.JsInterception) page.getJavascriptInterface("androidface"))
                .handleDownload("{\"id\":\"f5\",\"name\":\"古诗两首教案.txt\"}");
        assertTrue(TestApp.openedText().startsWith("古诗两首教案"));
    }

    @Test
    public void courseExamTakesAPhotoAnswerAndFinishes() throws Exception {
        // The exam list opens from the course page with the course id as param.
        courseFace(openCourse()).gotoTrainingCourseExam("tcc2");
        Activity exams = TestApp.next();
        assertTrue(TestApp.texts(exams).contains("课程考试"));
        ShadowWebView list = web(exams, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/exam" + TestApp.userQuery() + "&param=tcc2", list.getLastLoadedUrl());
        ((TrainExamActivity.JsInterception) list.getJavascriptInterface("androidface")).gotoTrainingExamDetail("ex1");
        Activity exam = TestApp.next();
        assertTrue(TestApp.texts(exam).contains("考试"));
        ShadowWebView page = web(exam, R.id.web_test);
        // The exam page's URL carries the exam id and also the Android release as version.
        assertEquals("http://school.example/business-mobile/#/training/classTest/Detail" + TestApp.userQuery() + "&param=ex1&version="
                + Build.VERSION.RELEASE, page.getLastLoadedUrl());

        // the page's photo button: the picker, its camera cell, then the photo taken to the device's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // scan starts the image picker for a result; its record is peeked so the picker's result
        // can be handed back to the exam screen later.
        TrainCourseTestActivity.JsInterception face = (TrainCourseTestActivity.JsInterception) page.getJavascriptInterface("androidface");
        face.scan();
        ShadowActivity.IntentForResult pick = shadowOf(exam).peekNextStartedActivityForResult();
        Activity picker = TestApp.next();
        assertTrue(picker instanceof ImageGrideActivity);
        GridView grid = picker.findViewById(R.id.gv_images);
        // The first grid cell is the camera cell; tapping it starts the camera for a result, whose
        // record is taken from the picker's queue.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // A 200x100 JPEG is written to the file TakePictureUtils set up for the camera, as a
        // camera would, so the picker has a real photo to read.
        try (FileOutputStream out = new FileOutputStream(TakePictureUtils.getInstance().cameraFile)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no intent tells the picker the photo is in cameraFile; the picker then
        // finishes with its own result.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // The picker's code and intent go to the exam screen's onActivityResult under the request
        // it started.
        shadowOf(exam).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String prefix = "javascript:window.trainingLearning.testDetail.getMobileImg('";
        // The upload runs off the main thread and may post delayed work, so each poll also
        // advances the looper's clock by 200 ms until the page gets the image id.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return page.getLastLoadedUrl().startsWith(prefix);
        });
        // The id sits between the prefix and the closing two characters: a URL of prefix + "abc')"
        // gives "abc".
        String id = page.getLastLoadedUrl().substring(prefix.length(), page.getLastLoadedUrl().length() - 2);
        // The uploaded file can be fetched back by that id, and its update request has been
        // answered.
        assertTrue(TestApp.get("zuul/filesystem/file/originaldata/" + id).length() > 0);
        TestApp.waitFor(() -> served("GET http://cloud.campus.example/gateway/zuul/filesystem/file/update/" + id));
        // the system may make the screen again while the picker is open: the new one takes the photo too
        Activity again = TestApp.start(exam.getIntent());
        ReflectionHelpers.callInstanceMethod(again, "onActivityResult", ClassParameter.from(int.class, pick.requestCode),
                ClassParameter.from(int.class, shadowOf(picker).getResultCode()), ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()));
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return web(again, R.id.web_test).getLastLoadedUrl().startsWith(prefix);
        });

        // Returning to the exam list first shows a dialog with the finished-exam text; the screen
        // finishes only after one second of looper time.
        face.goToTrainingExamList();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成考试") != null);
        assertFalse(exam.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void courseEvaluationListAndDetail() throws Exception {
        // The evaluation list opens with the course id as param, and its bridge opens an
        // evaluation's detail.
        courseFace(openCourse()).goToTrainingCourseEvalList("tcc2");
        Activity evaluations = TestApp.next();
        assertTrue(TestApp.texts(evaluations).contains("课程评价"));
        ShadowWebView page = web(evaluations, R.id.web_test);
        assertEquals("http://school.example/business-mobile/#/training/courseEvaluation" + TestApp.userQuery() + "&param=tcc2", page.getLastLoadedUrl());
        ((TrainEvaluationActivity.JsInterception) page.getJavascriptInterface("androidface")).goToTrainingCourseEvalDetail("ev1");
        Activity evaluation = TestApp.next();
        assertTrue(TestApp.texts(evaluation).contains("评价详情"));
        ShadowWebView detail = web(evaluation, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/courseEvaluationDetail" + TestApp.userQuery() + "&param=ev1",
                detail.getLastLoadedUrl());
        ((TrainEvaluationDetailActivity.JsInterception) detail.getJavascriptInterface("androidface")).goToTrainingCourseEvalList("");
        assertTrue(evaluation.isFinishing());
    }

    // ---------------------------------------------------------------- auto-training

    @Test
    public void autoTrainingHomeOpensItsScreens() throws Exception {
        // autoTraining taps the auto-training tab, which hides the search icon, and returns the
        // shared web view's shadow.
        ShadowWebView page = autoTraining();
        assertEquals("https://cloud.campus.example/business-mobile/#/training/activeLearn" + TestApp.userQuery(), page.getLastLoadedUrl());

        AutoTrainFragment.JsInterception face = (AutoTrainFragment.JsInterception) page.getJavascriptInterface("androidface");
        // The three list screens get no param extra, so getStringExtra yields null and
        // assertStarted expects null.
        face.goToAllCourse();
        assertStarted(TrainAllCourseActivity.class, null);
        face.goToAllVideo();
        assertStarted(TrainAllVideoActivity.class, null);
        face.goToAllReport();
        assertStarted(TrainVideoRecordActivity.class, null);
        face.goToCourseDetail("s1");
        assertStarted(TrainDetailActivity.class, "s1");
        // Video details take their whole JSON argument unchanged as param.
        face.goToVideoDetail("{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        assertStarted(TrainVideoDetailActivity.class, "{\"id\":\"av1\",\"resourceId\":\"f9\"}");
    }

    @Test
    public void allCoursesAreSearchedAndACourseDownloaded() throws Exception {
        ((AutoTrainFragment.JsInterception) autoTraining().getJavascriptInterface("androidface")).goToAllCourse();
        Activity courses = TestApp.next();
        assertTrue(TestApp.texts(courses).contains("全部课程"));
        ShadowWebView page = web(courses, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/subjects" + TestApp.userQuery(), page.getLastLoadedUrl());
        // On this screen the keyword goes to the page's category function.
        search(courses, "语文");
        assertEquals("javascript:window.trainingActiveLearn.subjects.category('语文')", page.getLastLoadedUrl());

        ((TrainAllCourseActivity.JsInterception) page.getJavascriptInterface("androidface")).goToCourseDetail("s1");
        Activity course = TestApp.next();
        assertTrue(TestApp.texts(course).contains("课程详情"));
        ShadowWebView detail = web(course, R.id.web_test);
        assertEquals("http://school.example/business-mobile/#/training/subjectdetail" + TestApp.userQuery() + "&param=s1", detail.getLastLoadedUrl());
        // The course detail page's bridge opens video details and downloads files; the downloaded
        // file is opened in a viewer.
        TrainDetailActivity.JsInterception face = (TrainDetailActivity.JsInterception) detail.getJavascriptInterface("androidface");
        face.goToVideoDetail("{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        assertStarted(TrainVideoDetailActivity.class, "{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        face.handleDownload("{\"id\":\"f5\",\"name\":\"古诗两首教案.txt\"}");
        assertTrue(TestApp.openedText().startsWith("古诗两首教案"));
    }

    @Test
    public void allVideosAreSearched() throws Exception {
        ((AutoTrainFragment.JsInterception) autoTraining().getJavascriptInterface("androidface")).goToAllVideo();
        Activity videos = TestApp.next();
        ShadowWebView page = web(videos, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/allvideo" + TestApp.userQuery(), page.getLastLoadedUrl());
        search(videos, "课堂");
        assertEquals("javascript:window.trainingActiveLearn.allvideo.query('课堂')", page.getLastLoadedUrl());
        ((TrainAllVideoActivity.JsInterception) page.getJavascriptInterface("androidface")).goToVideoDetail("{\"id\":\"av2\",\"resourceId\":\"f8\"}");
        assertStarted(TrainVideoDetailActivity.class, "{\"id\":\"av2\",\"resourceId\":\"f8\"}");
    }

    @Test
    public void autoTrainingVideoPlaysIsRecordedAndItsNotesEdited() throws Exception {
        String param = "{\"id\":\"av1\",\"resourceId\":\"f9\"}";
        String stream = "http://cloud.school.example/gateway/zuul/filesystem/file/m3u8/f9/playlist.m3u8";
        // playersOf registers the stream before the screen opens, so the created player can
        // prepare, and collects each new player's shadow in creation order.
        List<ShadowMediaPlayer> players = playersOf(stream);
        ((AutoTrainFragment.JsInterception) autoTraining().getJavascriptInterface("androidface")).goToVideoDetail(param);
        Activity video = TestApp.next();
        assertTrue(TestApp.texts(video).contains("视频详情"));
        ShadowWebView page = web(video, R.id.web_test);
        assertEquals("http://cloud.school.example/business-mobile/#/training/videodetail" + TestApp.userQuery() + "&param=" + param, page.getLastLoadedUrl());
        // Opening the video detail posts a resource record to the auto-training backend before
        // anything else is checked.
        TestApp.waitFor(() -> served("POST http://cloud.campus.example/gateway/training/ActiveLearn/addResourceRecord"));
        // One second later the first player created has started and the loading indicator (avi) is
        // no longer shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertFalse(video.findViewById(R.id.avi).isShown());

        ((TrainVideoDetailActivity.JsInterception) page.getJavascriptInterface("androidface")).goToVideoNoteEdit("{\"id\":\"av1\"}");
        Activity edit = TestApp.next();
        assertTrue(edit instanceof TrainVideoNoteEditActivity);
        ShadowWebView note = web(edit, R.id.web_test);
        assertEquals("http://cloud.school.example/business-mobile/#/training/activeLearn/editRecord" + TestApp.userQuery() + "&param={\"id\":\"av1\"}",
                note.getLastLoadedUrl());
        // The edit screen's right button asks the page to save the note through a javascript:
        // call.
        edit.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("javascript:window.trainingActiveLearn.editRecord.suerNode()", note.getLastLoadedUrl());
        // Left closes the edit screen; onRestart is called on the video screen directly, which
        // makes its page reload the note list.
        edit.findViewById(R.id.ly_title_bar_left).performClick();
        new Instrumentation().callActivityOnRestart(video);
        assertEquals("javascript:window.trainingActiveLearn.videoDetail.getVideoNote()", page.getLastLoadedUrl());
    }

    @Test
    public void watchingRecordAndItsCourseDetail() throws Exception {
        ((AutoTrainFragment.JsInterception) autoTraining().getJavascriptInterface("androidface")).goToAllReport();
        Activity records = TestApp.next();
        assertTrue(TestApp.texts(records).contains("观看记录"));
        ShadowWebView page = web(records, R.id.web_test);
        assertEquals("http://cloud.example/business-mobile/#/training/record" + TestApp.userQuery(), page.getLastLoadedUrl());
        TrainVideoRecordActivity.JsInterception face = (TrainVideoRecordActivity.JsInterception) page.getJavascriptInterface("androidface");
        face.goToVideoDetail("{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        assertStarted(TrainVideoDetailActivity.class, "{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        face.goToTrainingRecordCourseDetail("s1");
        // The record course detail is started with its id s1 as param.
        Activity detail = TestApp.next();
        assertTrue(detail instanceof TrainRecordDetailActivity);
        assertTrue(TestApp.texts(detail).contains("记录详情"));
        assertEquals("http://campus-portal.example/business-mobile/#/training/recordCourseDetail" + TestApp.userQuery() + "&param=s1",
                web(detail, R.id.web_test).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- training records and the older video screen

    @Test
    public void trainingRecordsAreSearchedAndOpenTheVideo() throws Exception {
        Activity train = openLearn();
        // The records tab replaces the page in the same web view; idling lets the tab switch and
        // its load run.
        train.findViewById(R.id.train_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = web(train, R.id.web);
        assertEquals("http://cloud.edu-platform.example/business-mobile/#/training/trainingrecords" + TestApp.userQuery(), page.getLastLoadedUrl());
        // On this tab the keyword goes to the records page's Android query function.
        search(train, "语文");
        assertEquals("javascript:window.trainingrecords.record.queryRecordsAndroid('语文')", page.getLastLoadedUrl());

        String param = "{\"id\":\"av2\",\"resourceId\":\"f8\"}";
        ((TrainRecordFragment.JsInterception) page.getJavascriptInterface("androidface")).goToVideoDetail(param);
        Activity video = TestApp.next();
        assertTrue(video instanceof TrainVideoDetailActivity);
        assertEquals("http://cloud.school.example/business-mobile/#/training/videodetail" + TestApp.userQuery() + "&param=" + param,
                web(video, R.id.web_test).getLastLoadedUrl());
    }

    @Test
    public void olderVideoDetailPlaysItsStream() throws Exception {
        // This screen is started directly after login, with the file id as its param extra.
        TestApp.login();
        // The stream registered here is the one this older screen plays for the file id f9.
        List<ShadowMediaPlayer> players = playersOf("http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/f9/playlist.m3u8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainVidelDetailActivity.class).putExtra("param", "f9");
        Activity video = TestApp.start(intent);
        assertTrue(TestApp.texts(video).contains("课程详情"));
        ShadowWebView page = web(video, R.id.web_test);
        assertEquals("https://cloud.campus.example/business-mobile/#/training/videodetail" + TestApp.userQuery() + "&param=f9", page.getLastLoadedUrl());
        // One second of looper time is enough for the first created player to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        ((TrainVidelDetailActivity.JsInterception) page.getJavascriptInterface("androidface")).goToVideoDetail("{\"id\":\"av1\",\"resourceId\":\"f9\"}");
        assertStarted(TrainVideoDetailActivity.class, "{\"id\":\"av1\",\"resourceId\":\"f9\"}");
    }

    // ---------------------------------------------------------------- helpers

    private static IConfig config() {
        // The preferences that the login filled; the notes query reads the user id from them.
        return CustomApplication.getApplication().getPreferenceConfig();
    }

    /**
     * The view with this id must be a WebView for its shadow to be a ShadowWebView.
     */
    private static ShadowWebView web(Activity activity, int id) {
        return Shadow.extract(activity.findViewById(id));
    }

    /** The system web view that the X5 view falls back to. */
    private static ShadowWebView x5(Activity activity, int id) {
        // For views that wrap a system web view as their first child; their own id does not hold
        // the WebView.
        return Shadow.extract(((ViewGroup) activity.findViewById(id)).getChildAt(0));
    }

    /** The home grid's "learn": the training screen on its "my training" tab. */
    private static Activity openLearn() throws Exception {
        // The login goes through the launcher, guide and login screens and waits for loading
        // dialogs to close.
        Activity main = TestApp.login();
        main.findViewById(R.id.learn).performClick();
        Activity train = TestApp.next();
        // The learn entry must open the training screen; the helpers that follow read its
        // my-training web view.
        assertTrue(train instanceof TrainActivity);
        return train;
    }

    /** A training class's detail, opened from the my-training page. */
    private static Activity openClass(String classId) throws Exception {
        ((TrainMineFragment.JsInterception) web(openLearn(), R.id.web).getJavascriptInterface("androidface")).gotoTrainingLearnDetail(classId);
        // The class detail screen is the activity the bridge call starts.
        return TestApp.next();
    }

    /** The course tcc2 of class tc2, opened from the class's detail page. */
    private static Activity openCourse() throws Exception {
        ((TrainLearnDetailActivity.JsInterception) web(openClass("tc2"), R.id.web_test).getJavascriptInterface("androidface"))
                .gotoTrainingCourse("tcc2");
        // Course tcc2 is the course whose ids VIDEO and the document test use.
        return TestApp.next();
    }

    private static TrainCourseDetailActivity.JsInterception courseFace(Activity course) {
        // The course page's bridge, cast to its own class so its methods can be called.
        return (TrainCourseDetailActivity.JsInterception) web(course, R.id.web_test).getJavascriptInterface("androidface");
    }

    /** The course page's video tv3 (record vr4), opened in the player. */
    private static Activity watch(Activity course) throws Exception {
        // A 60-second clip for the URL the player builds from VIDEO's relative path; without it
        // the player would not prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://training.example/videos/tv3.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        courseFace(course).gototrainingShowVideo(VIDEO);
        Activity player = TestApp.next();
        assertTrue(player instanceof VideoPlayerActivity);
        return player;
    }

    /** The auto-training tab's page. */
    private static ShadowWebView autoTraining() throws Exception {
        Activity train = openLearn();
        // Switching to the auto-training tab hides the search icon, which the next line checks.
        train.findViewById(R.id.auto_train).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(train.findViewById(R.id.search).isShown());
        return web(train, R.id.web);
    }

    /** The search icon, a keyword and the confirm button of a screen's title bar. */
    private static void search(Activity activity, String keyword) {
        // The search icon must be tapped first, or the keyword field and confirm button are not
        // shown.
        activity.findViewById(R.id.search).performClick();
        ((EditText) activity.findViewById(R.id.clear_edit_text)).setText(keyword);
        activity.findViewById(R.id.confirm).performClick();
    }

    private static void assertStarted(Class<? extends Activity> type, String param) {
        // Removes the next started intent from the application's queue, so each started screen can
        // be checked only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A null param means the intent carries no param extra at all.
        assertEquals(param, intent.getStringExtra("param"));
    }

    private static List<ShadowMediaPlayer> playersOf(String stream) {
        // The same 60-second length as the course video, so the stream is still playing when the
        // tests check it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each call installs a new create listener and a fresh list; players created before the
        // call are not in it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    private static List<String> noteTexts(RecyclerView notes) {
        List<String> texts = new ArrayList<>();
        // Only attached rows are read, so the result can be shorter than the adapter's count when
        // rows are not yet laid out.
        for (int i = 0; i < notes.getChildCount(); i++) {
            texts.add(((TextView) notes.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares with the shown CharSequence without copying it to a String;
        // unlike TestApp.find this returns the TextView itself.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the stand-in has answered this request ("METHOD url") with 200. */
    private static boolean served(String request) throws Exception {
        // The whole log is read on each call, and a request counts as served when a log line holds
        // it in quotes followed by 200, as in "GET url HTTP/1.1" 200.
        return new String(Files.readAllBytes(new File("target/backend.log").toPath()), StandardCharsets.UTF_8)
                .contains("\"" + request + " HTTP/1.1\" 200");
    }
}
