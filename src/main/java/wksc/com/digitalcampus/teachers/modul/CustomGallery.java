package wksc.com.digitalcampus.teachers.modul;

/**
 * A picture on the device, and whether it is selected.
 */
public class CustomGallery {
    public String sdcardPath;
    public boolean isSelect;
}
