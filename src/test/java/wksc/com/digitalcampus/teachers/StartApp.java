package wksc.com.digitalcampus.teachers;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wksc.com.digitalcampus.teachers.activity.GuideActivity;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;

/**
 * The start: `mvn test -Dtest=StartApp -Daccount=teacher01 -Dpassword=123456` runs the stand-in backend and
 * the app as Android does (the Application, the launcher activity, then each activity the app starts),
 * printing each screen's activity and texts. On the guide it taps the button, on the login screen it types
 * the account and password and taps login, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.startBackend();
        String account = System.getProperty("account");
        String password = System.getProperty("password");
        Activity activity = TestApp.launch();
        while (activity != null) {
            System.out.println("== " + activity.getClass().getName());
            for (String text : TestApp.texts(activity)) {
                System.out.println("   " + text);
            }
            if (activity instanceof GuideActivity && !activity.isFinishing()) {
                activity.findViewById(R.id.btn_start).performClick();
            } else if (activity instanceof LoginActivity && account != null && password != null) {
                ((EditText) activity.findViewById(R.id.et_username)).setText(account);
                ((EditText) activity.findViewById(R.id.et_password)).setText(password);
                activity.findViewById(R.id.btn_login).performClick();
            }
            try {
                activity = TestApp.next();
            } catch (AssertionError nothingStarted) {
                activity = null;
            }
        }
    }
}
