package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * A page of class posts and the count of all posts.
 */
public class ClassPost {
    public List<ClassPostInfo> classDynamicList;
    public int Total;
}
