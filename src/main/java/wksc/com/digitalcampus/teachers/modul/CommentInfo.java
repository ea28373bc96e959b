package wksc.com.digitalcampus.teachers.modul;

/**
 * A comment on a class post.
 */
public class CommentInfo {
    public String fullName;
    public String avatar;
    public String content;
    public String commentTime;
}
