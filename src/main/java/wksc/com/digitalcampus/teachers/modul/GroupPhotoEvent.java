/*
 * Wraps a list of picked pictures so the whole list can be passed as a single event object.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * Pictures uploaded to a group.
 */
public class GroupPhotoEvent {
    public ArrayList<ImageItem> imageItems;

    public GroupPhotoEvent(ArrayList<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }
}
