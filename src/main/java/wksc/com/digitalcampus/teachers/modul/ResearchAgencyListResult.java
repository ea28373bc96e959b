/*
 * Extends raw BaseModel with a ResearchAgencyListData payload in the data field.
 */
package wksc.com.digitalcampus.teachers.modul;

public class ResearchAgencyListResult extends BaseModel {
    /**
     * 教师调研列表
     */
    public ResearchAgencyListData data;
}
