/*
 * Plain holder for one app version record: code, name, date, download url, type and description.
 */
package wksc.com.digitalcampus.teachers.update;

public class Update {
    public final static String UTF8 = "UTF-8";
    public String id;
    public String vcode; // 版本号
    public String vname; // 版本名字
    public String cdate; // 版本更新时间
    public String url; // 下载url
    public String type; // 版本类型
    public String note; // 版本描述

}
