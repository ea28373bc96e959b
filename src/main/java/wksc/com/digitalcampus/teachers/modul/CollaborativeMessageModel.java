package wksc.com.digitalcampus.teachers.modul;

/**
 * A message posted on a collaborative step: type ("1" is a voice message), author, note (text or
 * the voice file id) and time in epoch milliseconds, as the step's marks are.
 */
public class CollaborativeMessageModel {
    public String type;
    public String authorName;
    public String note;
    public String datechanged;
}
