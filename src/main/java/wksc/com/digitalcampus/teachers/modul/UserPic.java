/*
 * Wraps a single public avatar string, with no other state or behavior.
 */
package wksc.com.digitalcampus.teachers.modul;

public class UserPic {
    public String avatar;
}
