/*
 * Sets BaseModel's generic type to an ArrayList of GroupMemberInfo entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class MailGroupMenberResult extends BaseModel<ArrayList<GroupMemberInfo>> {
}
