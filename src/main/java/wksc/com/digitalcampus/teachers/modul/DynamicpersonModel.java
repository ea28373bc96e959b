package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A personal post to publish; viewType "1" limits it to chosen groups.
 */
public class DynamicpersonModel {
    public String yhId;
    public String content;
    public String dynamicType;
    public String viewType;
    /**
     * "0" with pictureFileList, "1" with videoFileList.
     */
    public String fileType;
    public List<FileModel> pictureFileList;
    public List<FileModel> videoFileList;
}
