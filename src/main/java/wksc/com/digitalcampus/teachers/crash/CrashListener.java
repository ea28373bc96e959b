/*
 * Callback contract for handing over a crash report file and shutting the app down.
 */
package wksc.com.digitalcampus.teachers.crash;

import java.io.File;

public interface CrashListener {
    public void sendFile(File file);
    void closeApp(Thread thread, Throwable ex);
}
