/*
 * Event that carries a MyGroupMember list. The public field, the getter and the setter all share
 * one list reference, which is whatever the constructor or the last setList call supplied.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

public class AddMemberEvent
{
    public ArrayList<MyGroupMember> list;

    public AddMemberEvent(ArrayList<MyGroupMember> mList)
    {
        this.list=mList;
    }

    public ArrayList<MyGroupMember> getList()
    {
        return list;
    }

    public void setList(ArrayList<MyGroupMember> list)
    {
        this.list = list;
    }
}
