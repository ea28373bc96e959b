/*
 * Specializes BaseModel with a List of SchoolModel as its type argument and adds nothing.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class SchoolRsult extends BaseModel<List<SchoolModel>> {
}
