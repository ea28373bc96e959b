/*
 * Pairs a total record count, kept as a string, with a list of study entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class TrainStudyListResult {

    //总数
    public String iTotalRecords;

    //返回数据
    public ArrayList<TrainStudyListInfo> aaData;
}
