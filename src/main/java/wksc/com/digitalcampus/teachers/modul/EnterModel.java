package wksc.com.digitalcampus.teachers.modul;

/**
 * One pass through the school gate: person, time and direction ("10" in).
 */
public class EnterModel {
    private String personName;
    private String swingTime;
    private String direction;

    public String getPersonName() {
        return personName;
    }

    public String getSwingTime() {
        return swingTime;
    }

    public String getDirection() {
        return direction;
    }
}
