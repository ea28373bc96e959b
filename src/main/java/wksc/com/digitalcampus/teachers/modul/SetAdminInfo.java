/*
 * Member entry pairing an id with a role string that defaults to 0.
 */
package wksc.com.digitalcampus.teachers.modul;

public class SetAdminInfo {
    public String role = "0";
    public String id;
}
