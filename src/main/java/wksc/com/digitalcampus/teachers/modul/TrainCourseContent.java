/*
 * Extends BaseModel with a data field holding an ArrayList of TrainCourseContentInfo.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class TrainCourseContent extends BaseModel {

    public ArrayList<TrainCourseContentInfo> data;

}
