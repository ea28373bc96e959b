package wksc.com.digitalcampus.teachers.modul;

/**
 * A class: id and name.
 */
public class ClassModel {
    public String classId;
    public String className;
}
