/*
 * Robolectric tests of the teacher app's sign-in path against the backend that TestApp starts. A
 * good login lands on the main drawer screen. A wrong password keeps the login screen with a toast
 * and stores no token. A stored token the backend rejects sends the main screen back to login.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import com.dev.commonlib.config.IConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.GuideActivity;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.activity.MainDrawerActivity;
import wksc.com.digitalcampus.teachers.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLogsTheTeacherInToTheMainScreen() throws Exception {
        Activity main = TestApp.login();

        assertTrue(main instanceof MainDrawerActivity);
        List<String> texts = TestApp.texts(main);
        // the drawer shows the teacher, the home tab the school's newest resources, and the four tabs are there
        assertTrue(texts.toString(), texts.contains("王芳"));
        assertTrue(texts.toString(), texts.contains("古诗两首教案"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "消息", "通讯录", "群组")));
        // Reads the user record back from the backend and checks that it carries the test account.
        assertTrue(TestApp.get("platform/mobile/user").contains("teacher01"));
    }

    @Test
    public void wrongPasswordIsToldAndStaysOnTheLoginScreen() throws Exception {
        TestApp.startBackend();
        Activity login = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText(TestApp.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();

        // The login request completes after the click returns, so the test polls for the error
        // toast instead of checking at once.
        TestApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started, so the app stayed on login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The failed login saved no token, so the preference reads back as the default.
        assertEquals("", CustomApplication.getApplication().getPreferenceConfig().getString("token", ""));
    }

    @Test
    public void anUnknownTokenSendsTheTeacherBackToLogin() throws Exception {
        TestApp.startBackend();
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        // A token the backend does not recognise, together with a user id, makes the app look
        // signed in, so the main screen can be started directly.
        config.setString("token", "expired");
        config.setString("userid", "u1001");
        Activity main = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainDrawerActivity.class));

        // Opening the main screen with that token starts the login screen and finishes the main
        // screen.
        assertTrue(TestApp.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }
}
