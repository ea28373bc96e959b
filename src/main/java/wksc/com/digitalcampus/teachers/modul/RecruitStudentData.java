/*
 * Pairs an integer total with the list of RecruitStudentInfo entries in elements.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class RecruitStudentData {
    public int total;
    public  ArrayList<RecruitStudentInfo> elements;
}
