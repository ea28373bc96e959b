/*
 * Drives the teachers' app end to end under Robolectric, from first launch through login, the main
 * screen's tabs and drawer, the home screen's entries, the profile and app updates. It checks both
 * what the screens show and what the backend holds afterwards. Each test starts through TestApp:
 * it either launches and steps through activities with TestApp.next or calls TestApp.login. It
 * then clicks real views and compares toasts, dialog texts, started intents and saved preferences.
 * Activities started for a result get their results handed back by returnResult, innermost first.
 * The password test and the download test each restore the account password or the proxy port they
 * change.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.dev.commonlib.utils.ExternalOverFroyoUtils;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.AchievementActivity;
import wksc.com.digitalcampus.teachers.activity.AnnouncementListActivity;
import wksc.com.digitalcampus.teachers.activity.AttendanceActivity;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainNewActivity;
import wksc.com.digitalcampus.teachers.activity.CooperativePagerActivity;
import wksc.com.digitalcampus.teachers.activity.CourseScheduleActivity;
import wksc.com.digitalcampus.teachers.activity.DynamicActivity;
import wksc.com.digitalcampus.teachers.activity.GuideActivity;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.activity.MainDrawerActivity;
import wksc.com.digitalcampus.teachers.activity.ModifyPasswordActivity;
import wksc.com.digitalcampus.teachers.activity.NetActionActivity;
import wksc.com.digitalcampus.teachers.activity.NewsActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.SituationPagerActivity;
import wksc.com.digitalcampus.teachers.activity.SplashActivity;
import wksc.com.digitalcampus.teachers.activity.TaskPagerActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourceNewActivity;
import wksc.com.digitalcampus.teachers.activity.TrainActivity;
import wksc.com.digitalcampus.teachers.activity.UserInfoActivity;
import wksc.com.digitalcampus.teachers.fragment.GroupFragment2;
import wksc.com.digitalcampus.teachers.fragment.MailFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;
import wksc.com.digitalcampus.teachers.fragment.MsgFragment;
import wksc.com.digitalcampus.teachers.receiver.DownAPKService;
import wksc.com.digitalcampus.teachers.widget.draglayout.DragLayout;

/** The shell's jobs: start, login, main screen, drawer, home screen, profile and update. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void firstStartGoesThroughSplashAndGuideToLogin() throws Exception {
        TestApp.startBackend();
        // The first activity must be the splash, with its logo actually on screen, before the
        // guide is expected to follow it.
        Activity splash = TestApp.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.findViewById(R.id.logo).isShown());

        Activity guide = TestApp.next();
        assertTrue(guide instanceof GuideActivity);
        // The list of texts doubles as the failure message, so a missing skip label shows what the
        // guide did display.
        assertTrue(TestApp.texts(guide).toString(), TestApp.texts(guide).contains("跳过"));
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(TestApp.next() instanceof LoginActivity);
        // Both the splash and the guide must finish on the way to login, so back from login cannot
        // return to them.
        assertTrue(splash.isFinishing() && guide.isFinishing());
    }

    @Test
    public void loginTellsEmptyFieldsAndWrongPasswordThenOpensTheMainScreen() throws Exception {
        TestApp.startBackend();
        TestApp.launch();
        // Steps past the guide the same way the first-start test does, to reach the login screen.
        TestApp.next().findViewById(R.id.btn_start).performClick();
        Activity login = TestApp.next();
        EditText account = (EditText) login.findViewById(R.id.et_username);
        EditText password = (EditText) login.findViewById(R.id.et_password);

        // Each failed attempt changes one field only: an empty username, then an empty password,
        // then a wrong password. Each has its own toast, so the checks run in that order.
        account.setText("");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> "请输入用户名".equals(ShadowToast.getTextOfLatestToast()));
        account.setText(TestApp.ACCOUNT);
        password.setText("");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText(TestApp.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestApp.next() instanceof MainDrawerActivity);
        // A successful login must also leave the backend's user record showing the logged-in
        // account.
        assertTrue(TestApp.get("platform/mobile/user").contains("\"account\": \"teacher01\""));
    }

    @Test
    public void laterStartWithSavedLoginLandsOnTheMainScreen() throws Exception {
        TestApp.login();
        // The token saved by the first login is kept, to prove that the later start fetches a
        // fresh one rather than reusing it.
        String firstToken = config().getString("token", "");

        // A relaunch after a saved login goes from the splash straight to the main screen,
        // skipping both the guide and login.
        assertTrue(TestApp.launch() instanceof SplashActivity);
        assertTrue(TestApp.next() instanceof MainDrawerActivity);
        assertNotEquals(firstToken, config().getString("token", ""));
        assertTrue(TestApp.get("platform/mobile/user").contains("王芳"));
    }

    @Test
    public void theFourTabsOpenAndTheBadgeShowsUnreadMessages() throws Exception {
        FragmentActivity main = (FragmentActivity) TestApp.login();
        // a colleague's IM session sends the teacher a message
        YWIMKit colleague = YWAPI.getIMKitInstance("u1002", CustomApplication.getApplication().getYWIMKit().getUserContext().appKey);
        // The login callbacks are left empty, and the test does not wait on them before sending.
        colleague.getLoginService().login(YWLoginParam.createLoginParam("u1002", "im"), new IWxCallback() {
            public void onSuccess(Object... result) {
            }

            public void onError(int code, String info) {
            }

            public void onProgress(int progress) {
            }
        });
        colleague.getIMCore().sendMessage(colleague.getIMCore().getP2PConversation("u1001"), 0, new YWMessageBody("明天开会"));
        View point = main.findViewById(R.id.view_point);
        // The unread badge has no id of its own, so it is taken as the sibling directly after
        // view_point in the same parent.
        View badge = ((ViewGroup) point.getParent()).getChildAt(((ViewGroup) point.getParent()).indexOfChild(point) + 1);
        int unread = CustomApplication.getApplication().getYWIMKit().getConversationService().getAllUnreadCount();
        assertTrue(unread > 0);
        // The badge must show exactly the total unread count reported by the conversation service.
        assertEquals(String.valueOf(unread), text(badge));
        assertTrue(badge.isShown());

        // The screens and tabs arrays are matched by index: btn_mail must show MailFragment,
        // btn_group GroupFragment2, btn_msg MsgFragment, and btn_home MainFragment.
        Class<?>[] screens = {MailFragment.class, GroupFragment2.class, MsgFragment.class, MainFragment.class};
        int[] tabs = {R.id.btn_mail, R.id.btn_group, R.id.btn_msg, R.id.btn_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local because the lambda below can only capture an effectively final
            // variable, not the loop index.
            Class<?> screen = screens[i];
            TestApp.waitFor(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.details_layout)));
            // Lets the tab's loading settle before the next tab is clicked.
            TestApp.loaded();
        }
    }

    @Test
    public void theDrawerShowsWhoIsLoggedIn() throws Exception {
        Activity main = TestApp.login();
        DragLayout drawer = (DragLayout) main.findViewById(R.id.dl);
        // The drawer starts closed, so the later OPEN status comes from the click alone.
        assertEquals(DragLayout.Status.CLOSE, drawer.getStatus());

        // Uses the home tab's avatar, which opens the drawer. The profile test uses the
        // activity-wide lookup, which opens the profile instead.
        homeView(main, R.id.cir_avatar).performClick();
        assertEquals(DragLayout.Status.OPEN, drawer.getStatus());
        assertEquals("王芳", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("teacher01", ((TextView) main.findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void logoutTellsTheBackendAndReturnsToLogin() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.rl_exit).performClick();

        assertTrue(TestApp.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // Logging out must also mark the account offline in the backend's online record, which may
        // happen after the login screen appears.
        TestApp.waitFor(() -> TestApp.get("miyun-sam/sam/api/onlineDetail?userName=teacher01").contains("\"online\": false"));
    }

    @Test
    public void clearCacheDeletesTheCachedFiles() throws Exception {
        Activity main = TestApp.login();
        // A file is planted in the app's cache directory so that the clear-cache action has
        // something to remove.
        File cached = new File(ExternalOverFroyoUtils.getExistsCachePath(main), "page.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        main.findViewById(R.id.rl_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("清除缓存"));
        // Confirming the dialog's OK button is what deletes the cache.
        click(dialog.getWindow().getDecorView(), "确定");
        // The file is checked right after the click, with no wait, so the deletion must happen
        // during the click itself. Only the toast is waited for.
        assertFalse(cached.exists());
        TestApp.waitFor(() -> "清除缓存完成!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void networkInfoDialogShowsTheCampusNetworkRecord() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.rl_network).performClick();

        // The dialog is filled from a backend call, so the test waits until the last-login IP
        // appears before checking the time.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("上次登录IP:10.20.1.15"));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("上次登录时间:2024-03-11 07:50:00"));
    }

    @Test
    public void portalRedirectLogsTheCampusNetworkIn() throws Exception {
        Activity main = TestApp.login("teacher02", "123456");
        WebView web = (WebView) main.findViewById(R.id.web);
        // Feeds the web view client a finished page whose address carries the portal's query
        // parameters (wlanuserip and wlanacname), as a campus portal redirect would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.campus.example/index.jsp?wlanuserip=10.20.1.30&wlanacname=ac01");

        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_open) != null);
        // tv_open in the dialog starts the network login for the IP taken from the redirect.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        TestApp.waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("10.20.1.30"));
        // After the login the backend's online record for the account must say online.
        assertTrue(TestApp.get("miyun-sam/sam/api/onlineDetail?userName=teacher02").contains("\"online\": true"));
    }

    @Test
    public void thePushStandInGetsTheUsersTag() throws Exception {
        TestApp.login();
        // The push library reports through the log, so success is read from log lines tagged
        // jpush.
        TestApp.waitFor(() -> logged("jpush", "Set tag and alias success"));
        // The user's id, in brackets, must appear among the JPushInterface log messages.
        assertTrue(logged("JPushInterface", "[u1001]"));
    }

    @Test
    public void homeShowsTodayTheAvatarAndTheLatestNotice() throws Exception {
        Activity main = TestApp.login();
        Calendar today = Calendar.getInstance();
        // The day view shows the plain day of the month, with no leading zero.
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(homeView(main, R.id.day)));
        // Each weekday name is two characters, and DAY_OF_WEEK runs from 1 (Sunday) to 7. Sunday
        // gives substring(0, 2) and Wednesday (4) gives substring(6, 8).
        assertEquals("周日周一周二周三周四周五周六".substring(2 * today.get(Calendar.DAY_OF_WEEK) - 2, 2 * today.get(Calendar.DAY_OF_WEEK)),
                text(homeView(main, R.id.weekday)));
        // The expected notice is the content field, spelled conten, of the first entry in the
        // backend's notice count list.
        String latest = new JSONObject(TestApp.get("msgsystem/api/message/countList/u1001")).getJSONArray("data").getJSONObject(0).getString("conten");
        TestApp.waitFor(() -> latest.equals(text(homeView(main, R.id.notice_content))));
        View notice = homeView(main, R.id.notice);
        // the badge beside the notices shows the smallest of the categories' unread counts (9 and 1)
        assertEquals("1", text(((ViewGroup) notice.getParent()).getChildAt(((ViewGroup) notice.getParent()).indexOfChild(notice) + 1)));
        // The avatar saved under the preference key avater must equal the avatar field of the
        // backend user record.
        assertEquals(new JSONObject(TestApp.get("platform/mobile/user")).getString("avatar"), config().getString("avater", ""));
    }

    @Test
    public void theNoticeEntriesOpenTheNotices() throws Exception {
        Activity main = TestApp.login();
        // Both the notice row and its content line must open the notice list.
        homeView(main, R.id.notice).performClick();
        assertTrue(TestApp.next() instanceof AnnouncementListActivity);
        homeView(main, R.id.notice_content).performClick();
        assertTrue(TestApp.next() instanceof AnnouncementListActivity);
    }

    @Test
    public void theCalendarIsAskedForByIntent() throws Exception {
        Activity main = TestApp.login();
        homeView(main, R.id.calendar).performClick();
        // Only the started intent is checked here; the calendar app itself is never run.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.calendar.LaunchActivity", intent.getComponent().getClassName());

        // With activity checking on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The app must turn that into the unsupported-calendar toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        homeView(main, R.id.calendar).performClick();
        TestApp.waitFor(() -> "该设备不支持这个日历程序".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyHomeGridEntryOpensItsScreen() throws Exception {
        Activity main = TestApp.login();
        // The entries and screens arrays are matched by index and hold twelve items each. For
        // example, shell opens CooperativePagerActivity and training opens NetActionActivity.
        int[] entries = {R.id.course, R.id.dynamic, R.id.shell, R.id.operation, R.id.training, R.id.learn, R.id.resources,
                R.id.cloud_disk, R.id.achievement, R.id.attendance, R.id.situation, R.id.more_news};
        Class<?>[] screens = {CourseScheduleActivity.class, DynamicActivity.class, CooperativePagerActivity.class,
                TaskPagerActivity.class, NetActionActivity.class, TrainActivity.class, TeachResourceNewActivity.class,
                CloudDiskMainNewActivity.class, AchievementActivity.class, AttendanceActivity.class,
                SituationPagerActivity.class, NewsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            homeView(main, entries[i]).performClick();
            Activity screen = TestApp.next();
            assertEquals(screens[i], screen.getClass());
            // Each opened screen is finished before the next entry is clicked.
            screen.finish();
        }
    }

    @Test
    public void myProfileShowsNameSexPhoneAndEmail() throws Exception {
        Activity main = TestApp.login();
        // The activity-wide lookup of cir_avatar is used here, and it opens the profile rather
        // than the drawer.
        main.findViewById(R.id.cir_avatar).performClick();
        Activity profile = TestApp.next();
        assertTrue(profile instanceof UserInfoActivity);
        // The email is the last field to wait for; once it shows, the name, sex and phone are
        // checked at once.
        TestApp.waitFor(() -> TestApp.texts(profile).contains("wangfang@school.example"));
        List<String> texts = TestApp.texts(profile);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("王芳", "女", "13800000001")));
    }

    @Test
    public void changedPasswordLogsInAndAWrongOldOneIsTold() throws Exception {
        // Uses the teacher04 account, so changing its password leaves the shared account alone.
        Activity modify = passwordScreen(TestApp.login("teacher04", "123456"));
        // Old password 1234567 differs from the seeded 123456, so the backend must reject it with
        // the wrong-old-password toast.
        changePassword(modify, "1234567", "abc12345");
        TestApp.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        changePassword(modify, "123456", "abc12345");
        // A successful change logs the user out to the login screen.
        Activity login = TestApp.next();
        assertTrue(login instanceof LoginActivity);
        TestApp.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = TestApp.next();
        assertTrue(main instanceof MainDrawerActivity);
        // The full name saved after logging in with the new password proves the login really went
        // through.
        assertEquals("刘洋", config().getString("fullName", ""));
        // the seeded password again, for the other tests
        changePassword(passwordScreen(main), "abc12345", "123456");
        assertTrue(TestApp.next() instanceof LoginActivity);
    }

    @Test
    public void tappingALatestResourceOpensIt() throws Exception {
        Activity main = TestApp.login();
        RecyclerView strip = (RecyclerView) homeView(main, R.id.rlv_my_course);
        // The strip is filled asynchronously, so the test waits until all three latest resources
        // are laid out before clicking.
        TestApp.waitFor(() -> strip.getChildCount() == 3);
        // click returns false when no view with that title and a click listener is found, which
        // fails the assertion.
        assertTrue(click(strip, "课堂板书"));

        Activity detail = TestApp.next();
        assertTrue(detail instanceof ResourceFileDetailActivity);
        // The tapped item must pass its resource id and file id to the detail screen.
        assertEquals("r2", detail.getIntent().getStringExtra("id"));
        assertEquals("f6", detail.getIntent().getStringExtra("fileId"));
        // its load ends here, not in the next test's setup
        TestApp.loaded();
    }

    @Test
    public void scannedCodesSignInAndLogTheWebIn() throws Exception {
        Activity main = TestApp.login();
        // Each code is scanned from a picture and judged by the toast it ends with. Network,
        // web-login and course codes each have their own success text.
        assertEquals("活动签到成功", scan(main, "network:na1"));
        assertEquals("扫码登录成功", scan(main, "http://cloud.campus.example/qrCode/confirm?uuid=7f3a"));
        assertEquals("课程签到成功", scan(main, "course:tc1"));
        // the same activity a second time
        assertEquals("您已签到", scan(main, "network:na1"));
    }

    @Test
    public void aNetworkCodeWithoutAnActivityIsPassedOver() throws Exception {
        Activity main = TestApp.login();
        // The code is network with no id after it. scanOnly clears the toasts first, so a null
        // latest toast means the app showed none.
        scanOnly(main, "network");
        TestApp.loaded();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void scheduleEntriesAreAddedEditedAndDeleted() throws Exception {
        Activity main = TestApp.login();
        homeView(main, R.id.schedule).performClick();
        Activity schedule = TestApp.next();
        // The backend's calendar list is queried for today's date in yyyy-MM-dd form, the same day
        // the schedule opens on.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String stored = "social/mobile/calendar/calendarList?userId=u1001&date=" + today;
        // The schedule must start empty, so the entries seen later come from this test alone.
        TestApp.waitFor(() -> schedule.findViewById(R.id.empty).isShown());

        // The title bar's right button opens the add dialog.
        schedule.findViewById(R.id.ly_title_bar_right).performClick();
        save((AlertDialog) ShadowDialog.getLatestDialog(), "教研组会议");
        TestApp.waitFor(() -> TestApp.texts(schedule).contains("教研组会议"));
        assertTrue(TestApp.get(stored).contains("教研组会议"));

        ListView list = (ListView) schedule.findViewById(R.id.lv_list);
        // A plain click on the first row opens the same dialog for editing that entry.
        list.performItemClick(list.getChildAt(0), 0, 0);
        save((AlertDialog) ShadowDialog.getLatestDialog(), "教研组会议改到三楼");
        TestApp.waitFor(() -> TestApp.texts(schedule).contains("教研组会议改到三楼"));
        assertTrue(TestApp.get(stored).contains("教研组会议改到三楼"));

        // The long-click listener is called directly to open the delete confirmation, whose
        // positive button removes the entry.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> schedule.findViewById(R.id.empty).isShown());
        // After deletion the backend list must no longer contain the entry under either text.
        assertFalse(TestApp.get(stored).contains("教研组会议"));
    }

    @Test
    @Config(shadows = SelfSetMatrix.class)
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.png");
        // A 64 by 48 PNG is written to the app's external files directory to act as the only
        // gallery picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // the phone's media store holds that one picture
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // MatrixCursor.addRow needs exactly one value per column. This row fits only a
                // query that asks for two columns, path then name.
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{picture.getAbsolutePath(), picture.getName()});
                return cursor;
            }

            public String getType(Uri uri) {
                return "image/png";
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Activity main = TestApp.login("teacher02", "123456");
        main.findViewById(R.id.cir_avatar).performClick();
        Activity profile = TestApp.next();
        profile.findViewById(R.id.layout_user_info).performClick();
        Activity photo = TestApp.next();

        photo.findViewById(R.id.tv_update).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        Activity picker = TestApp.start(pick.intent);
        GridView grid = (GridView) picker.findViewById(R.id.gv_images);
        // The grid item at position 1 is clicked, with no item view passed.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        Activity cropper = TestApp.start(crop.intent);
        // the picture shows, fitted to the crop frame, before the user confirms
        TestApp.waitFor(() -> ((UCropView) cropper.findViewById(R.id.ucrop)).getCropImageView().getCurrentScale() > 1);
        cropper.findViewById(R.id.ly_title_bar_right).performClick();
        TestApp.waitFor(cropper::isFinishing);
        // Results go back innermost first: the cropper's result reaches the picker, and only then
        // can the picker's result reach the photo screen.
        returnResult(cropper, picker, crop.intent);
        returnResult(picker, photo, pick.intent);

        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = config().getString("avater", "");
        // The new file id is whatever follows the last slash of the saved avatar address.
        String id = avatar.substring(avatar.lastIndexOf('/') + 1);
        // It must differ from f2, so a new file was uploaded rather than the old one kept.
        assertNotEquals("f2", id);
        assertTrue(TestApp.get("platform/mobile/users/get/u1002").contains("\"accountAvatar\": \"" + id + "\""));
        // profile, drawer and home each load the new picture from the stand-in
        TestApp.waitFor(() -> java.nio.file.Files.readAllLines(new File("target/backend.log").toPath()).stream()
                .filter(line -> line.contains("GET " + avatar + " ")).count() == 3);
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // the phone runs an older build than the stand-in's newest (version 1)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        Activity main = TestApp.login();
        // The update dialog is a framework DialogFragment, tagged version_update, so it is looked
        // up in the framework fragment manager, not the support one.
        TestApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("version_update") != null);
        android.app.DialogFragment update = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("version_update");
        assertTrue(texts(update.getDialog()).toString(), texts(update.getDialog()).contains("发现新版本"));

        // the network stalls during the download, and back hands it to the service
        String port = System.getProperty("http.proxyPort");
        // A server socket on a free port (0 picks one) stands in the proxy's place. The app's
        // download connects but never gets a reply, so the download hangs.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Routes the app's HTTP through that socket by pointing the proxy port property at it.
            System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
            update.getDialog().findViewById(R.id.btn_update).performClick();
            // If the app never connects within 15 seconds, accept throws SocketTimeoutException
            // and the test fails.
            stalled.setSoTimeout(15000);
            // Once the connection arrives, the download is known to be stalled, and back is sent
            // to the progress dialog.
            stalled.accept();
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            // Restored in finally, so later tests reach the backend again even if a step here
            // throws.
            System.setProperty("http.proxyPort", port);
        }
        Intent download = startedService(DownAPKService.class);
        assertTrue(download != null);
        // Robolectric does not run started services, so the test builds DownAPKService from the
        // captured intent and starts it itself.
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);

        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents other than the install
        // view are passed over until one arrives.
        TestApp.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installed file must hold exactly the backend's package content, which shows the
        // whole file was written.
        assertEquals("stand-in package of the teachers' app, version 1\n",
                new String(java.nio.file.Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void theDownloadServiceReportsAFailureAndInstallsAFileOfUnknownSize() throws Exception {
        TestApp.login();
        // The service writes the package to external storage, so the permission is granted before
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String files = "http://cloud.campus.example/gateway/zuul/filesystem/file/download/";
        // a file that the stand-in does not hold
        Robolectric.buildService(DownAPKService.class, new Intent().putExtra("apkUrl", files + "apk9")
                .putExtra("fileName", "teachers-9.apk")).create().startCommand(0, 1);
        TestApp.waitFor(() -> "下载失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        // a size of 0, so no progress is shown before it is done
        Robolectric.buildService(DownAPKService.class, new Intent().putExtra("apkUrl", files + "apk1")
                .putExtra("fileName", "teachers-1.apk").putExtra("fileSize", 0L)).create().startCommand(0, 2);
        Intent[] install = new Intent[1];
        TestApp.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // Even without a known size, the finished file must be handed to the installer under its
        // given file name.
        assertTrue(install[0].getData().getPath().endsWith("teachers-1.apk"));
    }

    /** The next started service of that class, passing over the main screen's notice service. */
    private static Intent startedService(Class<?> type) {
        Intent started;
        // Each call removes one intent from Robolectric's started-services queue, so any skipped
        // intents are lost to later calls.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !type.getName().equals(started.getComponent().getClassName()));
        // Returns null once the queue runs out without a service of that class.
        return started;
    }

    // rules and branches the jobs rest on

    @Test
    public void anAccountAlreadyOnlineIsToldItsSession() throws Exception {
        Activity main = TestApp.login("teacher03", "123456");
        WebView web = (WebView) main.findViewById(R.id.web);
        // teacher03 is already online elsewhere, so the portal login must show that session's IP
        // and time instead of logging in.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.campus.example/index.jsp?wlanuserip=10.20.1.40");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("10.20.1.17"));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("2024-03-11 07:30:00"));
    }

    @Test
    public void aboutWithTheSameVersionSaysItIsTheLatest() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.rl_about_our).performClick();
        Activity about = TestApp.next();
        // This check relies on the installed version being left unchanged, unlike in the update
        // tests.
        assertTrue(TestApp.texts(about).contains("当前版本1.0"));
        about.findViewById(R.id.check_version).performClick();
        TestApp.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With nothing newer, no update dialog may be added, only the latest-version toast.
        assertTrue(about.getFragmentManager().findFragmentByTag("version_update") == null);
    }

    @Test
    public void anUpdateLeftInTheDialogInstallsWhenDownloaded() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        Activity main = TestApp.login();
        TestApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("version_update") != null);
        ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("version_update")).getDialog()
                .findViewById(R.id.btn_update).performClick();

        Intent[] install = new Intent[1];
        TestApp.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertTrue(install[0].getData().getPath().endsWith("teachers-1.apk"));
        // Finishing in the dialog must not also hand the download to the service.
        assertTrue(startedService(DownAPKService.class) == null);
    }

    @Test
    public void aPictureWithoutACodeIsTold() throws Exception {
        Activity main = TestApp.login();
        File picture = File.createTempFile("blank", ".png");
        // A 120 by 120 TYPE_INT_RGB image starts all black, so it holds no QR code.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        homeView(main, R.id.scan).performClick();
        // Follows the same path as scanOnly, but with a picture that has no code.
        Activity scanner = TestApp.start(shadowOf(main).getNextStartedActivityForResult().intent);
        scanner.findViewById(R.id.ly_title_bar_right).performClick();
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        TestApp.waitFor(() -> "未发现二维码".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed decode the scanner stays open for another try rather than returning to the
        // main screen.
        assertFalse(scanner.isFinishing());
    }

    /** Robolectric's legacy Matrix loses its values when set from itself, as uCrop's image view sets it. */
    @Implements(Matrix.class)
    public static class SelfSetMatrix extends ShadowLegacyMatrix {
        @RealObject
        private Matrix self;

        @Implementation
        @Override
        protected void set(Matrix src) {
            // A set from any other matrix still copies its values through the legacy shadow. Only
            // a set from the same matrix is skipped, which would be a no-op anyway.
            if (src != self) {
                super.set(src);
            }
        }
    }

    /** Scans a picture holding the code from the home screen's scan button; returns the toast it ends with. */
    private static String scan(Activity main, String code) throws Exception {
        scanOnly(main, code);
        // Returns the first toast shown after scanOnly's reset, whatever its text.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scans a picture holding the code from the home screen's scan button, and hands the scanner's result back. */
    private static void scanOnly(Activity main, String code) throws Exception {
        File picture = File.createTempFile("code", ".png");
        // Encodes the code into a 240 by 240 QR bit matrix the same size as the image.
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set bits become black (0) and clear bits white (0xffffff), giving the
                // dark-on-light picture a decoder expects.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        javax.imageio.ImageIO.write(image, "png", picture);
        // Clears earlier toasts, so whatever toast is seen next can only come from this scan.
        ShadowToast.reset();
        homeView(main, R.id.scan).performClick();
        // The scan button starts the scanner for a result, and the scanner is then started from
        // that intent.
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        Activity scanner = TestApp.start(capture.intent);
        // The scanner's title-bar right button asks the gallery for a picture. The test answers
        // that request with the picture's file URI as an OK result.
        scanner.findViewById(R.id.ly_title_bar_right).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The scanner must have finished with its decoded result before that result is passed back
        // to the main screen.
        returnResult(scanner, main, capture.intent);
    }

    /** Hands a finished activity's result back to the one that started it, as Android does. */
    private static void returnResult(Activity finished, Activity caller, Intent request) {
        // Fails fast if the activity never finished, since its result would not be final yet.
        assertTrue(finished.isFinishing());
        // The result is keyed to the original request intent, so the caller matches it with its
        // own request code.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void save(AlertDialog dialog, String content) {
        ((EditText) dialog.findViewById(R.id.et_content)).setText(content);
        // The positive button saves what was typed into et_content.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the change-password screen from the drawer's entry and checks that it really is
     * ModifyPasswordActivity.
     */
    private static Activity passwordScreen(Activity main) throws Exception {
        main.findViewById(R.id.rl_modify_pas).performClick();
        Activity modify = TestApp.next();
        assertTrue(modify instanceof ModifyPasswordActivity);
        return modify;
    }

    private static void changePassword(Activity modify, String old, String changed) {
        ((EditText) modify.findViewById(R.id.old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.new_password)).setText(changed);
        ((EditText) modify.findViewById(R.id.make_sure_password)).setText(changed);
        modify.findViewById(R.id.ly_title_bar_right).performClick();
    }

    private static com.dev.commonlib.config.IConfig config() {
        // Holds the app's saved preferences, read by the keys token, avater and fullName.
        return CustomApplication.getApplication().getPreferenceConfig();
    }

    /** A view of the home tab (the drawer has views with the same ids). */
    private static View homeView(Activity main, int id) {
        // MainFragment is looked up by its tag, so this throws NullPointerException before the
        // home tab has been added.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MainFragment.Tag).getView().findViewById(id);
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static boolean logged(String tag, String part) {
        // A match is a plain substring of a message logged under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts a dialog shows. */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new java.util.ArrayList<>();
        // Texts are gathered from the dialog's whole decor view, title and buttons included.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility flag is checked, so a VISIBLE text view inside a hidden
        // parent is still gathered.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop runs only for view groups and visits children depth first, in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Clicks the view under root that shows text. */
    private static boolean click(View root, String text) {
        // The match must equal the view's whole text, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Climbs to the nearest ancestor with a click listener, for example the list row
            // around a title. Without one it stops at the top view.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // performClick returns false when the view has no listener, so the search goes on to
            // later views.
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Stops at the first child subtree whose click succeeds.
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
