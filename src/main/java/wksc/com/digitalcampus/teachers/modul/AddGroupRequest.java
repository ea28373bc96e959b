/*
 * Plain public-field holder for a group name, user id, description and a list of SetAdminInfo
 * members.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class AddGroupRequest {
    public String groupName;
    public String userId;
    public String description;
    public ArrayList<SetAdminInfo> members;
}
