/*
 * Event carrying a single isAddState flag, which the constructor sets.
 */
package wksc.com.digitalcampus.teachers.event;

public class MainDrawerAddEvent {
    public boolean isAddState=false;

    public MainDrawerAddEvent(boolean isAddState) {
        this.isAddState = isAddState;
    }
}
