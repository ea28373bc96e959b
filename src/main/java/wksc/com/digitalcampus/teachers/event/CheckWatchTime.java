/*
 * Event that pairs a record id with a time value, both held as strings.
 */
package wksc.com.digitalcampus.teachers.event;

public class CheckWatchTime {

    public String recordId;
    public String time;

    public CheckWatchTime(String recordId, String s) {
        this.recordId=recordId;
        this.time=s;
    }
}
