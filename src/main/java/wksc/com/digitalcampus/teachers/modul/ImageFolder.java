package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * A folder of pictures on the device: name, cover picture and its pictures.
 */
public class ImageFolder {
    public String name;
    public ImageItem cover;
    public ArrayList<ImageItem> images;
}
