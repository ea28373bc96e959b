package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wksc.com.digitalcampus.teachers.activity.GuideActivity;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.activity.MainDrawerActivity;
import wksc.com.digitalcampus.teachers.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLogsTheTeacherInToTheMainScreen() throws Exception {
        TestApp.startBackend();
        Activity splash = TestApp.launch();
        assertTrue(splash instanceof SplashActivity);

        Activity guide = TestApp.next();
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.btn_start).performClick();

        Activity login = TestApp.next();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_username)).setText(TestApp.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        Activity main = TestApp.next();
        assertTrue(main instanceof MainDrawerActivity);
        List<String> texts = TestApp.texts(main);
        // the drawer shows the teacher, the home tab the school's newest resources, and the four tabs are there
        assertTrue(texts.toString(), texts.contains("王芳"));
        assertTrue(texts.toString(), texts.contains("古诗两首教案"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "消息", "通讯录", "群组")));
    }
}
