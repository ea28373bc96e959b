package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * A page of resource comments: the rows and the count of all comments.
 */
public class SimpleCommentModel {
    public ArrayList<MobileResourceResGradeModel> list;
    public int totalCount;
}
