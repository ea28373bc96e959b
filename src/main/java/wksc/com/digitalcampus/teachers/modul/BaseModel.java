package wksc.com.digitalcampus.teachers.modul;

/**
 * Response envelope: code "0" means success, message is the server's text and data the payload.
 */
public class BaseModel<T> {
    public String code;
    public String message;
    public T data;
    public boolean success;
    /**
     * Sent beside data by the network login service.
     */
    public String lastLoginTime;
    public String lastLoginIP;

    public T getData() {
        return data;
    }
}
