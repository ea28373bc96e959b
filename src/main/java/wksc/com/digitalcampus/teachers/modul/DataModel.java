package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A page of rows: the rows in list and the count of all rows in total.
 */
public class DataModel<T> {
    public List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
