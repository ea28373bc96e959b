package wksc.com.digitalcampus.teachers.modul;

/**
 * Learning information of a training class.
 */
public class ClassLearnInfo {
}
