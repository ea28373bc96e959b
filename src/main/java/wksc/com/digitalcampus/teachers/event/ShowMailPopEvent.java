/*
 * Event that hands over an Android View reference; it is read-only after construction because
 * there is no setter.
 */
package wksc.com.digitalcampus.teachers.event;

import android.view.View;

public class ShowMailPopEvent {
    private View headerTitle;

    public View getHeaderTitle() {
        return headerTitle;
    }

    public ShowMailPopEvent(View headerTitle) {
        this.headerTitle = headerTitle;
    }
}
