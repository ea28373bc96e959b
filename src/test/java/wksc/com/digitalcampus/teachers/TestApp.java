package wksc.com.digitalcampus.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
