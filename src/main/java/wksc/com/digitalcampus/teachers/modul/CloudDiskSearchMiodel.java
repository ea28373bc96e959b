/*
 * Adds file metadata fields to CloudItem and inherits its unchecked flags and empty list from
 * CloudItem's constructor through the implicit super() call.
 */
package wksc.com.digitalcampus.teachers.modul;

public class CloudDiskSearchMiodel extends CloudItem {

    public String docid;
    public String ext;
    public String parentpath;
    public String editor;
    public String basename;
    public int size;
    public long modified;
    public int next;

}
