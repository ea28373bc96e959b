/*
 * Groups a list of SetAdminInfo members with userId and groupId strings.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class SetAdminRequest {
    public ArrayList<SetAdminInfo> members;
    public String userId;
    public String groupId;
}
