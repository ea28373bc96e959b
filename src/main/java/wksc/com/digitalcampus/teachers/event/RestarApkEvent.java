package wksc.com.digitalcampus.teachers.event;

/**
 * Posted when the apk download fails; key true asks for the update check to run again.
 */
public class RestarApkEvent {
    private boolean key;

    public RestarApkEvent(boolean key) {
        this.key = key;
    }

    public boolean isKey() {
        return key;
    }
}
