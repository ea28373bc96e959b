package wksc.com.digitalcampus.teachers.modul;

/**
 * A grade of a school stage; statusStr "启用" marks one in use, check the chosen one.
 */
public class ResourceGradeModel {
    private String id;
    private String gradeName;
    private String statusStr;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
