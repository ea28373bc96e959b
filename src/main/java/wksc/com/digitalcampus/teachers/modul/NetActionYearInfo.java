/*
 * Plain record of eight string fields plus semesterList, a list of NetActionTermInfo entries, with
 * no methods.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class NetActionYearInfo {

    public String createTime;
    public String id;
    public String name;
    public String status;
    public String yearEndDate;
    public String yearStartDate;
    public String type;
    public String version;
    public ArrayList<NetActionTermInfo> semesterList;
}
