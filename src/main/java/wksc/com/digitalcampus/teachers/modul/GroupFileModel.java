package wksc.com.digitalcampus.teachers.modul;

/**
 * A file shared in a group: id, file id, name, extension, uploader and upload time; check marks it
 * for deleting.
 */
public class GroupFileModel {
    private String id;
    private String fileid;
    private String filename;
    private String ext;
    private String uploaduser;
    private String uploadname;
    private String uploadTime;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public String getExt() {
        return ext;
    }

    public String getUploaduser() {
        return uploaduser;
    }

    public String getUploadname() {
        return uploadname;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
