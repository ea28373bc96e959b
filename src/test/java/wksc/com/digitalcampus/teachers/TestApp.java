package wksc.com.digitalcampus.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.widget.ProgressHUD;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import wksc.com.digitalcampus.teachers.activity.VideoPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;

/** Shared test setup: the stand-in backend (stubs/server) as the JVM's HTTP proxy, and waiting on the main looper. */
public final class TestApp {

    public static final String ACCOUNT = "teacher01";
    public static final String PASSWORD = "123456";

    private static Process backend;
    private static String backendTestClass;

    private TestApp() {
    }

    /**
     * Starts the stand-in backend and points the http and https proxies at it. Each test class gets it fresh,
     * seeded from its data file, whatever the classes before it stored.
     */
    public static synchronized void startBackend() throws Exception {
        // ButterKnife drops each click after one until the main looper runs its re-enable step, a static flag
        // that outlives a test ending straight after a click
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        String testClass = testClass();
        if (backend != null && testClass.equals(backendTestClass)) {
            return;
        }
        if (backend != null) {
            backend.destroy();
            backend.waitFor();
        } else {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> backend.destroy()));
        }
        backendTestClass = testClass;
        ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0");
        new File("target").mkdirs();
        builder.redirectError(new File("target/backend.log"));
        backend = builder.start();
        String line = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (line == null || !line.startsWith("listening on 127.0.0.1:")) {
            throw new IllegalStateException("stand-in backend did not start: " + line);
        }
        String port = line.substring(line.lastIndexOf(':') + 1);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    /** A fresh stand-in for a test that needs a request that another test of its class may have sent already. */
    public static synchronized void freshBackend() throws Exception {
        backendTestClass = null;
        startBackend();
    }

    /** The test class that is running: the first caller outside this class. */
    private static String testClass() {
        for (StackTraceElement caller : new Throwable().getStackTrace()) {
            if (!caller.getClassName().equals(TestApp.class.getName())) {
                return caller.getClassName().split("\\$")[0];
            }
        }
        throw new IllegalStateException("no caller");
    }

    /** Logs in as the user does: the launcher, the guide's button, then account and password on the login screen. */
    public static Activity login(String account, String password) throws Exception {
        startBackend();
        launch();
        next().findViewById(R.id.btn_start).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next();
        loaded();
        return main;
    }

    /** Waits until no loading dialog shows: they are modal, so a user's next tap comes once they are gone. */
    public static void loaded() throws Exception {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressHUD && d.isShowing()));
    }

    /** The main screen, logged in as the seeded teacher. */
    public static Activity login() throws Exception {
        return login(ACCOUNT, PASSWORD);
    }

    /** What the stand-in backend answers to a GET of path (below http://cloud.campus.example/gateway/), asked with the app's token. */
    public static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://cloud.campus.example/gateway/" + path).openConnection();
        connection.setRequestProperty("Authorization", "bearer "
                + CustomApplication.getApplication().getPreferenceConfig().getString("token", ""));
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher does. */
    public static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(main);
    }

    /** Waits until the app starts an activity, then starts it as Android does. */
    public static Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        // the permission dialog is answered in start(), so its intent is passed over
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return start(started[0]);
    }

    /** Creates, starts and resumes the intent's activity; a permission it asks for is granted, as a user would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The view below root that shows text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on a row of a RecyclerView (lists that take taps through a touch listener). */
    public static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's values that the web pages' URLs carry. */
    public static String userQuery() {
        IConfig c = CustomApplication.getApplication().getPreferenceConfig();
        return "?os=ANDROID&userId=" + c.getString("userid", "") + "&token=" + c.getString("token", "")
                + "&loginName=" + c.getString("account", "") + "&deviceId=" + c.getString("deviceId", "");
    }

    /** The viewer the app starts for a downloaded file (activities started before it are passed over). */
    public static Intent openedFile() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        return started[0];
    }

    /** The text of the file the app downloads and opens in a viewer next. */
    public static String openedText() throws Exception {
        return text(openedFile());
    }

    /** The text of the file that a viewer intent opens. */
    public static String text(Intent opened) throws Exception {
        return new String(Files.readAllBytes(new File(opened.getData().getPath()).toPath()), StandardCharsets.UTF_8);
    }

    /** The extras the course page hands the training video player: video tv1 of course record cr1, a 3-second stream. */
    public static Intent trainingVideo() {
        TrainContentVedio video = new Gson().fromJson("{\"videoName\":\"新课标解读（一）\",\"videoUrl\":\"/videos/tv1.mp4\",\"videoId\":\"tv1\","
                + "\"classCourseId\":\"tcc1\",\"videoType\":\"0\",\"isWatchedSeconds\":\"\",\"courseId\":\"tc1\",\"recordId\":\"vr1\","
                + "\"courseRecordId\":\"cr1\",\"distance\":30,\"nowClassType\":\"1\"}", TrainContentVedio.class);
        String url = "http://training.example/videos/tv1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("TrainContentVedio", video)
                .putExtra("courseId", "tc1").putExtra("videoId", "tv1").putExtra("videoUrl", url);
    }
}
