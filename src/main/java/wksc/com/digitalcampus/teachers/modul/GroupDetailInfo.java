package wksc.com.digitalcampus.teachers.modul;

/**
 * Details of a group.
 */
public class GroupDetailInfo {
}
