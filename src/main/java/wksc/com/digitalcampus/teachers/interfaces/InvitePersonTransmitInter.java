/*
 * Callbacks a host implements; InviteMainFragment casts its activity to this type and forwards
 * each toggled person through transmit.
 */
package wksc.com.digitalcampus.teachers.interfaces;

import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;

/**
 * Desc :邀请人传送inter
 */
public interface InvitePersonTransmitInter {
    void transmit(InvitePersonInfo invitePersonInfo);
    void toGroupIn(String id, String name);
    void toshow(String text);
}
