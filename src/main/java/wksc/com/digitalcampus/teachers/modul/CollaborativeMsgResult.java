/*
 * Holds a list of CollaborativeMessageModel in data, next to BaseModel's fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CollaborativeMsgResult extends BaseModel {
    public ArrayList<CollaborativeMessageModel> data;
}
