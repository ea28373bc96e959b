package wksc.com.digitalcampus.teachers.modul;

/**
 * A class of the gate records; checkState marks the chosen one.
 */
public class EnterClass {
    private String classId;
    private String className;
    public boolean checkState;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
