package wksc.com.digitalcampus.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared test setup: the stand-in backend (stubs/server) as the JVM's HTTP proxy, and waiting on the main looper. */
public final class TestApp {

    public static final String ACCOUNT = "teacher01";
    public static final String PASSWORD = "123456";

    private static Process backend;

    private TestApp() {
    }

    /** Starts the stand-in backend once per JVM and points the http and https proxies at it. */
    public static synchronized void startBackend() throws Exception {
        // ButterKnife drops each click after one until the main looper runs its re-enable step, a static flag
        // that outlives a test ending straight after a click
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        if (backend != null) {
            return;
        }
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
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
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
        return next();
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
}
