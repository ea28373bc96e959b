/*
 * Holds a version record as eight public strings, among them vcode, vname, url and isNeedUpdate,
 * with no logic.
 */
package wksc.com.digitalcampus.teachers.modul;

public class VersionModel {
    public String id;
    public String vcode;
    public String vname;
    public String type;
    public String url;
    public String isNeedUpdate;
    public String note;
    public String cdate;
}
