package wksc.com.digitalcampus.teachers.modul;

import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

/**
 * A member of one of my groups; the contact screen reads it as a MyGroupMember.
 */
public class GroupMemberInfo extends MyGroupMember {
}
