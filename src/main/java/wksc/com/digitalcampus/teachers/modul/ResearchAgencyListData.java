/*
 * Holds the ResearAgencyListInfo entries in elements, with their total count kept as a string.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ResearchAgencyListData {
    /**
     * 教师调研列表
     */
    public  ArrayList<ResearAgencyListInfo> elements;
    /**
     * 教师调研总个数
     */
    public String total;
}
