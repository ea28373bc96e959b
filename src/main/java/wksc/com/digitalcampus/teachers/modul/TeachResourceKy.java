package wksc.com.digitalcampus.teachers.modul;

/**
 * One resource type key and value.
 */
public class TeachResourceKy {
}
