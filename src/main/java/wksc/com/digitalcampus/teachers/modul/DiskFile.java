package wksc.com.digitalcampus.teachers.modul;

/**
 * A file or folder (type 1) of the cloud disk: id, name, size in bytes and change time in epoch
 * microseconds (the list divides it by 1000). Two entries with the same docid and docname are equal.
 */
public class DiskFile extends CloudItem {
    public String docid;
    public String docname;
    public String name;
    public long size;
    public long modified;

    /**
     * Each entry has one child row in the folder list: its actions (download, share, delete, more).
     */
    public DiskFile() {
        list.add("");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiskFile)) return false;
        DiskFile d = (DiskFile) o;
        return String.valueOf(docid).equals(String.valueOf(d.docid)) && String.valueOf(docname).equals(String.valueOf(d.docname));
    }

    @Override
    public int hashCode() {
        return String.valueOf(docid).hashCode();
    }
}
