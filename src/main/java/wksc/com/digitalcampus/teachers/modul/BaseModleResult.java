package wksc.com.digitalcampus.teachers.modul;

/**
 * Response envelope whose data is plain text.
 */
public class BaseModleResult {
    public String code;
    public String message;
    public String data;
}
