/*
 * Event with one needUpdate flag, whose value comes from the constructor parameter named
 * hasDelete.
 */
package wksc.com.digitalcampus.teachers.event;

public class UpdateClassGroupEvent {

    public boolean needUpdate=false;

    public UpdateClassGroupEvent(boolean hasDelete) {
        this.needUpdate = hasDelete;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
