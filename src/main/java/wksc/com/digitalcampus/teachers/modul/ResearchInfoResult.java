/*
 * Extends raw BaseModel and carries one ResearchInfo object in its data field.
 */
package wksc.com.digitalcampus.teachers.modul;

/**
 * 调研活动详情
 */
public class ResearchInfoResult extends BaseModel {
    public ResearchInfo data;
}
