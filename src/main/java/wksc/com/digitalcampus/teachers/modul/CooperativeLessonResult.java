/*
 * Holds a list of CooperativeStep in data, next to BaseModel's fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CooperativeLessonResult  extends BaseModel {
    public ArrayList<CooperativeStep> data;
}
