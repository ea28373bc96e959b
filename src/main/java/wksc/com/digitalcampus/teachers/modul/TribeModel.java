package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A group (tribe) of the groups list: id, name, picture, type ("1" parents, "3" students), its
 * child groups, whether the user may quit or edit it, and the list it came from (styleSysbol).
 */
public class TribeModel {
    private String groupId;
    private String groupName;
    private String groupImage;
    private String type;
    private List<TribeModel> child;
    public boolean enableQuit;
    public boolean enableEdit;
    private String styleSysbol;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getType() {
        return type;
    }

    public List<TribeModel> getChild() {
        return child;
    }

    public void setStyleSysbol(String styleSysbol) {
        this.styleSysbol = styleSysbol;
    }
}
