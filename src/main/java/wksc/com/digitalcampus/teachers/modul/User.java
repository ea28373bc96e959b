/*
 * Plain data holder for one person in a follow list. Only type and focusStatus have setters, so
 * those two are the only fields other code can change through methods once the object is filled.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * A person in the follow lists: who follows or is followed, and the follow state.
 */
public class User {
    private String id;
    private String name;
    private String gzrid;
    private String gzrName;
    private String headimage;
    private String type;
    private String focusStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGzrid() {
        return gzrid;
    }

    public String getGzrName() {
        return gzrName;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFocusStatus() {
        return focusStatus;
    }

    /**
     * Updates the held value only; this class sends no request and notifies no listener.
     */
    public void setFocusStatus(String focusStatus) {
        this.focusStatus = focusStatus;
    }
}
