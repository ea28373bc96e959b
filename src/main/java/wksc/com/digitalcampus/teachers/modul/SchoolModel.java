/*
 * Name and value pair whose toString returns value, not name.
 */
package wksc.com.digitalcampus.teachers.modul;

public class SchoolModel {
    public String name;
    public String value;

    @Override
    public String toString() {
        return value;
    }
}
