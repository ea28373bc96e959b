package wksc.com.digitalcampus.teachers.modul;

/**
 * A student's answer to correct.
 */
public class CorrectStudentModel {
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
