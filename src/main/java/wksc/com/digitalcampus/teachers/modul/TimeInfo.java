/*
 * Mutable pair of long start and end values with getters and setters. Both default to zero and are
 * stored exactly as given, with no ordering enforced between them.
 */
package wksc.com.digitalcampus.teachers.modul;

public class TimeInfo {
    private long startTime;

    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
