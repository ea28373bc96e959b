/*
 * Event carrying a single isEditState flag, which the constructor sets.
 */
package wksc.com.digitalcampus.teachers.event;

public class MainDrawerEditEvent {
    public boolean isEditState=false;

    public MainDrawerEditEvent(boolean isEditState) {
        this.isEditState = isEditState;
    }
}
