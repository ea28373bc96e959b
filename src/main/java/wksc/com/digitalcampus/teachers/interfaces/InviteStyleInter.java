/*
 * Host callback; InviteMainFragment calls toInviteStyle with "colleage" or "group" on taps.
 */
package wksc.com.digitalcampus.teachers.interfaces;

public interface InviteStyleInter {
    void toInviteStyle(String style);
    void toComeInGroup(String id, String name);
}
