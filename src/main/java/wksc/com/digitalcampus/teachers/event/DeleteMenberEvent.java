/*
 * Event carrying one hasDelete flag, reachable both through the public field and through its
 * getter and setter.
 */
package wksc.com.digitalcampus.teachers.event;

public class DeleteMenberEvent {

    public boolean hasDelete=false;

    public DeleteMenberEvent(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }
}
