/*
 * Binds BaseModel's type parameter to an ArrayList of ClsOrGroupMenberInfo and adds nothing else.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ClsOrGpMenberResult extends BaseModel<ArrayList<ClsOrGroupMenberInfo>> {
}
