package wksc.com.digitalcampus.teachers.modul;

/**
 * The file of a resource: its address and extension.
 */
public class ResourceFileEntity {
    private String filePath;
    private String fileExt;

    public String getFilePath() {
        return filePath;
    }

    public String getFileExt() {
        return fileExt;
    }
}
