/*
 * Plain holder with one public type string and no behavior.
 */
package wksc.com.digitalcampus.teachers.modul;

public class VideoToastInfo {

    public String type;


}
