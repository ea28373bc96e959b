/*
 * Per-item callback; InviteMainFragment implements it and passes itself to
 * InviteFromGroupsAdapter.
 */
package wksc.com.digitalcampus.teachers.interfaces;

import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;

public interface InvitePersonTransmitItemInter {
    void transmitItem(InvitePersonInfo invitePersonInfo);
}
