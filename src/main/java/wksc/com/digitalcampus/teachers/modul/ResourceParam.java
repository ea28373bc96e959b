package wksc.com.digitalcampus.teachers.modul;

/**
 * A file handed over by a training page: id and name.
 */
public class ResourceParam {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
