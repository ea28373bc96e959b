/*
 * Event that carries a list of MyGroupMember entries behind a getter and a setter. Both the
 * constructor and the setter store the caller's list reference, so later edits made by the sender
 * show through to the receivers.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

public class AddGroupMemberEvent {
    private ArrayList<MyGroupMember> list;

    public AddGroupMemberEvent(ArrayList<MyGroupMember> list) {
        this.list = list;
    }

    public ArrayList<MyGroupMember> getList() {
        return list;
    }

    public void setList(ArrayList<MyGroupMember> list) {
        this.list = list;
    }
}
