package wksc.com.digitalcampus.teachers.modul;

/**
 * A resource type: code, inner code, name and parent id (empty for a top level type); check marks
 * the chosen one.
 */
public class ResourceType {
    private String code;
    private String innerCode;
    private String name;
    private String parentId;
    private boolean check;

    public String getCode() {
        return code;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
