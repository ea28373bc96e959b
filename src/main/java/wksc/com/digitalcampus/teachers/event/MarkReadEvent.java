package wksc.com.digitalcampus.teachers.event;

/**
 * position is the row in the list; -1 means no row.
 */
public class MarkReadEvent {
    private int position;

    public MarkReadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
