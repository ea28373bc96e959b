package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A page of rows.
 */
public class DataBean<T> {
    public List<T> list;
}
