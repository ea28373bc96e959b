package wksc.com.digitalcampus.teachers.modul;

/**
 * Plain id and name pair, held by NetActionInitalize's grade and subject lists.
 */
public class NetActionGradeKey {
    public String id;
    public String name;
}
