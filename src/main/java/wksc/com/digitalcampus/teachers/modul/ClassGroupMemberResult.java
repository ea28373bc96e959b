package wksc.com.digitalcampus.teachers.modul;

/**
 * Response whose data holds a class and its members.
 */
public class ClassGroupMemberResult extends BaseModel<UserListParentInfo> {
}
