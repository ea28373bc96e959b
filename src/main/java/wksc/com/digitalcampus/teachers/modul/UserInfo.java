package wksc.com.digitalcampus.teachers.modul;

/**
 * A user's profile, and the counts of new verify messages and of friends.
 */
public class UserInfo {
    public String userName;
    public String sexCode;
    public String mail;
    public String contactNumber;
    public String accountAvatar;
    private int news;
    private int friend;

    public int getNews() {
        return news;
    }

    public int getFriend() {
        return friend;
    }
}
