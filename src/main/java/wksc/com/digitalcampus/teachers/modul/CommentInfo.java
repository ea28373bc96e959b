package wksc.com.digitalcampus.teachers.modul;

/**
 * A comment on a class post.
 */
public class CommentInfo {
}
