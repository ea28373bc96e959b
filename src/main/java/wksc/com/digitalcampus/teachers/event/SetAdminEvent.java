/*
 * Event that carries a list of ClassGroupMemberInfo admins and a page number. Both fields are
 * public and also have getters and setters. The constructor stores the caller's list reference as
 * given, so the receiver sees any later changes the sender makes to that list.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberInfo;

public class SetAdminEvent {
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int pageNum;

    public SetAdminEvent(ArrayList<ClassGroupMemberInfo> selectAdmins, int pageNum) {
        this.list = selectAdmins;
        this.pageNum = pageNum;
    }

    public ArrayList<ClassGroupMemberInfo> getList() {
        return list;
    }

    public void setList(ArrayList<ClassGroupMemberInfo> list) {
        this.list = list;
    }

    public ArrayList<ClassGroupMemberInfo> list;
}
