/*
 * Sets BaseModel's generic type to an ArrayList of MailMemberInfo entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class MailMemberResult extends BaseModel<ArrayList<MailMemberInfo>> {
}
