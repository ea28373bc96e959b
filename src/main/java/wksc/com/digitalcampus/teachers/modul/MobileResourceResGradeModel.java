/*
 * Read-only holder of one resource comment: the author's name and photo, the comment text, and its
 * creation time, which is kept as a string rather than a parsed date.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * A comment on a resource.
 */
public class MobileResourceResGradeModel {
    private String creatorName;
    private String userPhoto;
    private String commentContent;
    private String createTime;

    public String getCreatorName() {
        return creatorName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
