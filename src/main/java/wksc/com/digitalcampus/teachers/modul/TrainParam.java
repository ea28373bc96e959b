package wksc.com.digitalcampus.teachers.modul;

/**
 * A video handed over by a training page: id and resource id.
 */
public class TrainParam {
    private String id;
    private String resourceId;

    public String getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }
}
