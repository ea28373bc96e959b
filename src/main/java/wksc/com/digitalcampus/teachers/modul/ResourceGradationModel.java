/*
 * One school stage with its name and the list of ResourceGradeModel grades under it, exposed
 * through getters only.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A school stage and its grades.
 */
public class ResourceGradationModel {
    private String id;
    private String gradationName;
    private List<ResourceGradeModel> baseGrades;

    public String getId() {
        return id;
    }

    public String getGradationName() {
        return gradationName;
    }

    public List<ResourceGradeModel> getBaseGrades() {
        return baseGrades;
    }
}
