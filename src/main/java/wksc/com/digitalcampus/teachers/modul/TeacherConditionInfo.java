/*
 * Groups three KeyValuePair lists for jobs, grades and courses; each one is null until assigned.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class TeacherConditionInfo {
    /**
     * 职务
     */
    public ArrayList<KeyValuePair> jobs;
    /**
     * 年级
     */
    public ArrayList<KeyValuePair> grades;
    /**
     * 科目
     */
    public ArrayList<KeyValuePair> courses;
}
