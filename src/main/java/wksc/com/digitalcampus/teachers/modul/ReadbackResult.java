/*
 * Specializes BaseModel with an ArrayList of MailClassStudentInfo as its type argument and adds no
 * members.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ReadbackResult extends BaseModel<ArrayList<MailClassStudentInfo>> {
}
