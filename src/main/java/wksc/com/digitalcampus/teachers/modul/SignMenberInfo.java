/*
 * Member record with name, id, avatar, phone and check-in time strings, plus a boxed Boolean
 * checkin flag that can be null.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * 签到成员
 */
public class SignMenberInfo {

    /**
     * 签到成员名
     */
    public String fullName;
    public String id;
    public String avatar;
    public String phone;
    public Boolean checkin;
    public String checkinTime;
}
