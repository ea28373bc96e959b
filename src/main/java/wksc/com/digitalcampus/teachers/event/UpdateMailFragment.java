/*
 * Event with one needUpdate flag, set by the constructor and readable through isNeedUpdate or the
 * public field.
 */
package wksc.com.digitalcampus.teachers.event;

public class UpdateMailFragment {

    public boolean needUpdate=false;

        public UpdateMailFragment(boolean isNeedUpdate) {
            this.needUpdate = isNeedUpdate;
        }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
