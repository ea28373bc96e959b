package wksc.com.digitalcampus.teachers.modul;

/**
 * A class or group that posts can be shown for or sent to; checkState marks the chosen one.
 */
public class ClassGroupItemValue {
    public String id;
    private String name;
    public boolean checkState;

    public String getName() {
        return name;
    }
}
