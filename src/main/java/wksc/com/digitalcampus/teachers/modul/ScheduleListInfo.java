/*
 * Pairs a time string with a title string; both stay null until assigned.
 */
package wksc.com.digitalcampus.teachers.modul;

public class ScheduleListInfo {

    public String time;
    public String title;
}
