package wksc.com.digitalcampus.teachers.event;

/**
 * position is the row in the list; -1 means no row.
 */
public class PersonalCommentEvent {
    private int position;

    public PersonalCommentEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
