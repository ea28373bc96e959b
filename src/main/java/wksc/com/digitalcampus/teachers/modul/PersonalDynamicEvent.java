/*
 * Immutable holder of one boolean flag, fixed by the constructor and read back through the getter.
 */
package wksc.com.digitalcampus.teachers.modul;

public class PersonalDynamicEvent {
    private boolean isNeedUpdate = false;
    public PersonalDynamicEvent(boolean need){
        isNeedUpdate = need;
    }
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
