package wksc.com.digitalcampus.teachers.modul;

/**
 * A resource type: code and name.
 */
public class MobileResourceTypeModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
