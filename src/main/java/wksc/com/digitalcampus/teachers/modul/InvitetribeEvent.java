package wksc.com.digitalcampus.teachers.modul;

/**
 * The ids of the people chosen to invite to a group, comma separated.
 */
public class InvitetribeEvent {
    public String ids;

    public InvitetribeEvent(String ids) {
        this.ids = ids;
    }
}
