/*
 * Extends raw BaseModel with one TeacherConditionInfo object in the data field.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * 教师历史奖惩条件
 */
public class TeacherCondition extends BaseModel {
    public TeacherConditionInfo data;
}
