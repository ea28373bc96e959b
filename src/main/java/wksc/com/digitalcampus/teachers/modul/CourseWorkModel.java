package wksc.com.digitalcampus.teachers.modul;

/**
 * One course work of a training course.
 */
public class CourseWorkModel {
    private String workTitle;
    private String completeStatus;

    public String getWorkTitle() {
        return workTitle;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }
}
