/*
 * Response model extending BaseModel with a data list of ClassGroupMemberInfo.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class AllMenberIds extends BaseModel {
    public ArrayList<ClassGroupMemberInfo> data;
}
