/*
 * Extends raw BaseModel and adds a RecruitStudentData payload in the public data field.
 */
package wksc.com.digitalcampus.teachers.modul;

public class RecruitStudentResult extends BaseModel {
    public RecruitStudentData data;
}
