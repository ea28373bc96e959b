package wksc.com.digitalcampus.teachers.modul;

/**
 * One teaching resource of the resource list.
 */
public class TeachResourceModel {
}
