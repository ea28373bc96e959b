package wksc.com.digitalcampus.teachers.modul;

/**
 * Unread count and latest text of the user's notices.
 */
public class Notice {
    private int count;
    private String conten;

    public int getCount() {
        return count;
    }

    public String getConten() {
        return conten;
    }
}
