package wksc.com.digitalcampus.teachers.modul;

/**
 * One gradation with its classes.
 */
public class GradClassModel {
}
