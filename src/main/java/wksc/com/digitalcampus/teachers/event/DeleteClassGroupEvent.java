/*
 * Event carrying a single needUpdate flag, which the constructor sets.
 */
package wksc.com.digitalcampus.teachers.event;

public class DeleteClassGroupEvent {
    public boolean needUpdate=false;

    public DeleteClassGroupEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
