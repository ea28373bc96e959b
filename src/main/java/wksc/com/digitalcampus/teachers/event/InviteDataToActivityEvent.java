/*
 * Event that carries a list of InvitePersonInfo entries. The constructor and the setter store the
 * given list reference, and getmData returns that same list, which is null if null was passed in.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.List;

import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;

public class InviteDataToActivityEvent {
    private List<InvitePersonInfo> mData;

    public InviteDataToActivityEvent(List<InvitePersonInfo> mData) {
        this.mData = mData;
    }

    public List<InvitePersonInfo> getmData() {
        return mData;
    }

    public void setmData(List<InvitePersonInfo> mData) {
        this.mData = mData;
    }
}
