package wksc.com.digitalcampus.teachers.modul;

/**
 * A file of a resource: name and address.
 */
public class FileItemModel {
    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
