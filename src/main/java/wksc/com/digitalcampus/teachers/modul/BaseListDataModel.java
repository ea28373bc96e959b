package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * Response envelope whose data is a list.
 */
public class BaseListDataModel<T> {
    public String code;
    public String message;
    public ArrayList<T> data;
}
