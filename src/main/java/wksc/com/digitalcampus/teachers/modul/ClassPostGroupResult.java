/*
 * Holds a List of ClassGroupItemValue in data, beside whatever BaseModel declares.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class ClassPostGroupResult extends BaseModel {
    public List<ClassGroupItemValue> data;
}
