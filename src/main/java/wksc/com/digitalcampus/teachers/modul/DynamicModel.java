/*
 * The request body for publishing a class post: its text, target class or group, mentioned users,
 * voice length and attached files.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A class post to publish.
 */
public class DynamicModel {
    public String userId;
    public String clsOrGroupId;
    public String content;
    public String dynamicType;
    public int type;
    public int commentStatus;
    public String atUserIds;
    public int voiceTimeLength;
    /**
     * "0" with pictureFileList, "1" with videoFileList.
     */
    public String fileType;
    public List<FileModel> pictureFileList;
    public List<FileModel> videoFileList;
}
