package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * The entries of one cloud disk folder.
 */
public class DiskFileData {
    public ArrayList<DiskFile> childs;
}
