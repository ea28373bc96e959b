package wksc.com.digitalcampus.teachers.modul;

/**
 * A subject of the resource filters; check marks the chosen one.
 */
public class ResourceCourseModel {
    private String code;
    private String cnName;
    private boolean check;

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
