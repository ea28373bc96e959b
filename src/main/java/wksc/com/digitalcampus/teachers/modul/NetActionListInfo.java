/*
 * Pairs an aaData list of NetActionItemInfo entries with three plain string fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class NetActionListInfo {

    public String draw;
    public String iTotalRecords;
    public String iTotalDisplayRecords;
    public ArrayList<NetActionItemInfo> aaData;


}
