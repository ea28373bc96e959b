/*
 * Plain holder for a single public url string, with no behavior.
 */
package wksc.com.digitalcampus.teachers.modul;

public class PicInfo {
    public String url;
}
