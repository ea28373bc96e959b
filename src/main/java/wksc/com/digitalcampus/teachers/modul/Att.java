package wksc.com.digitalcampus.teachers.modul;

/**
 * An attachment: display name and address or local path.
 */
public class Att {
    public String name;
    public String url;
}
