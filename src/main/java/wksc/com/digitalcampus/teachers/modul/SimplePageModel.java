package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * A page of resources: the rows, the page number, the count of pages and of rows, and the next
 * page (empty on the last page).
 */
public class SimplePageModel {
    public ArrayList<MobileResourceInfoModel> list;
    public int pageNo;
    public int pageTotal;
    public int totalCount;
    public String nextPage;
}
