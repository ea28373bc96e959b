/*
 * Holds a code string and a msg string, with an ArrayList of strings in data.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ScheduleListModel {

    public String code;
    public String msg;
    public ArrayList<String> data;
}
