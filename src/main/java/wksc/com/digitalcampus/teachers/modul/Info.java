/*
 * Plain holder for the signed-in user's id, account, full name, avatar and school name. It has
 * getters only, and nothing in the class assigns the fields.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * The signed-in user as the sign-in service returns it.
 */
public class Info {
    private String id;
    private String account;
    private String fullName;
    private String avatar;
    private String schoolName;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
