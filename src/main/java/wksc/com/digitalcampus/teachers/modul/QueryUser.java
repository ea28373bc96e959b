package wksc.com.digitalcampus.teachers.modul;

/**
 * A user found by the contact search; ishy "1" means already a friend.
 */
public class QueryUser {
    private String userId;
    private String name;
    private String avatar;
    private String ishy;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIshy() {
        return ishy;
    }
}
