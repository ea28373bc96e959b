package wksc.com.digitalcampus.teachers.modul;

/**
 * Role of the signed-in user.
 */
public class RoleType {
}
