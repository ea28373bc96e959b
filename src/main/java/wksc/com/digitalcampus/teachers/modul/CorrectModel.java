package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * The answers of a question to correct.
 */
public class CorrectModel {
    private List<CorrectStudentModel> correctList;

    public List<CorrectStudentModel> getCorrectList() {
        return correctList;
    }
}
