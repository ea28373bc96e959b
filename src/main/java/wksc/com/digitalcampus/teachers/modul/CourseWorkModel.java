package wksc.com.digitalcampus.teachers.modul;

/**
 * One course work of a training course.
 */
public class CourseWorkModel {
}
