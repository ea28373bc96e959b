/*
 * Holds six lists: three of NetActionKey, one of NetActionTermInfo for schoolYear, and two of
 * NetActionGradeKey.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class NetActionInitalize {

    public ArrayList<NetActionKey> activityState;
    public ArrayList<NetActionKey> activityType;
    public ArrayList<NetActionKey> organizationType;
    public ArrayList<NetActionTermInfo> schoolYear;
    public ArrayList<NetActionGradeKey> grade;
    public ArrayList<NetActionGradeKey> subject;


}
