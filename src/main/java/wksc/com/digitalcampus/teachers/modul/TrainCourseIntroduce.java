/*
 * Holds an introduce text, a testDate string and a list of TrainCourseFile entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class TrainCourseIntroduce {

    public String introduce;

    public String testDate;

    public ArrayList<TrainCourseFile> fileList;
}
