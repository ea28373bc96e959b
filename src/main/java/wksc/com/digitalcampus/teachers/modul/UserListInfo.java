/*
 * Groups three public member lists: parents and students as UserListParentInfo, and teachers as
 * ClassGroupMemberInfo.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class UserListInfo {
    public ArrayList<UserListParentInfo> parents;

    public ArrayList<UserListParentInfo> students;

    public ArrayList<ClassGroupMemberInfo> teachers;
}
