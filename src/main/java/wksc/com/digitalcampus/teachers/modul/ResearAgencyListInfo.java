/*
 * Serializable record of one research activity entry. It keeps the title, content and address as
 * strings, and keeps the start, end and publish times as strings too. It also holds the author's
 * name, the author id and the entry's own id, all public and null until assigned.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.io.Serializable;

public class ResearAgencyListInfo  implements Serializable{
    /**
     * 调研活动内容
     */
    public  String content;
    /**
     * 发布人id
     */
    public  String authorId;
    /**
     * 场所
     */
    public  String activityAddress;
    /**
     * 标题
     */
    public  String title;
    /**
     * 活动
     */
    public  String activityStartTime;
    /**
     * 活动结束时间
     */
    public   String activityEndTime;
    /**
     * 活动发布时间
     */
    public  String publishTime;
    /**
     * 发布人名
     */
    public String author;
    public String id;
}
