/*
 * Event carrying an updateName flag, the new group name and an int position, all set at
 * construction.
 */
package wksc.com.digitalcampus.teachers.event;

public class RenameGroupEvent {

    public boolean updateName;
    public String groupName;
    public int position;

    public RenameGroupEvent(boolean updateName, String groupName, int position) {
        this.updateName = updateName;
        this.groupName = groupName;
        this.position = position;
    }
}
