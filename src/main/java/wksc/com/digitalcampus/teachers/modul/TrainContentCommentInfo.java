/*
 * Extends BaseModel with a data field holding an ArrayList of TrainContentComment.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class TrainContentCommentInfo extends BaseModel {
    public ArrayList<TrainContentComment> data;
}
