/*
 * Carries a single ClassPost in data, on top of BaseModel's fields.
 */
package wksc.com.digitalcampus.teachers.modul;

public class ClassPostResult extends BaseModel {
    public ClassPost data;

}
