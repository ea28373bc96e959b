package wksc.com.digitalcampus.teachers.modul;

/**
 * Response envelope with a numeric code: 0 means success.
 */
public class BaseCodeIntModel<T> {
    public int code;
    public String message;
    public T data;
}
