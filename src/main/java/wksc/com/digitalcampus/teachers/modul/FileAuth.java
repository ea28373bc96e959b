package wksc.com.digitalcampus.teachers.modul;

/**
 * Whether the user may download a cloud disk file.
 */
public class FileAuth {
    public boolean canDown;
}
