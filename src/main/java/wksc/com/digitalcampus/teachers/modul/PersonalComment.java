/*
 * Mutable holder of one comment on a personal post: author id, name and avatar, text, time, and
 * the id of the user replied to. Every field has a setter, so a comment can be built locally; id
 * has a setter but no getter.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * A comment on a personal post.
 */
public class PersonalComment {
    private String id;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String piTime;
    private String replyUserId;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPiTime() {
        return piTime;
    }

    public void setPiTime(String piTime) {
        this.piTime = piTime;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    /**
     * Holds the id of the user this comment answers. Nothing here checks it against userId.
     */
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
