/*
 * Holds a list of CooperativeFileInfo in data, next to BaseModel's fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CooperativeFileResult extends BaseModel {
    public ArrayList<CooperativeFileInfo> data;
}
