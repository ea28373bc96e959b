package wksc.com.digitalcampus.teachers.modul;

/**
 * A group of the contacts.
 */
public class GroupInfo {
}
