/*
 * Extends BaseModel with a data field holding a List of TrainCourseComment entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class TrainCourseCommentInfo extends BaseModel {
    public List<TrainCourseComment> data;
}
