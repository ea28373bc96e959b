/*
 * Event that carries a selection of ClsOrGroupMenberInfo members together with an isAtAll flag.
 * The constructor sets both, and each can be read or replaced through its own accessors. The flag
 * and the list are independent: nothing here clears or checks the list when isAtAll is true, so
 * receivers must decide which one takes priority.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.ClsOrGroupMenberInfo;

public class AtChildEvent {

    private ArrayList<ClsOrGroupMenberInfo> selectList;

    public boolean isAtAll() {
        return isAtAll;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    private boolean isAtAll;

    public AtChildEvent(ArrayList<ClsOrGroupMenberInfo> selectList, boolean isAtAll) {
        this.selectList = selectList;
        this.isAtAll = isAtAll;
    }

    public ArrayList<ClsOrGroupMenberInfo> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<ClsOrGroupMenberInfo> selectList) {
        this.selectList = selectList;
    }
}
