package wksc.com.digitalcampus.teachers.modul;

/**
 * An uploaded file attached to a post.
 */
public class FileModel {
    public String attachmentId;
    /**
     * "0" picture, "1" video.
     */
    public String attachmentType;
    public String fileName;
    public String suffix;
}
