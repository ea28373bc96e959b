/*
 * Pairs the fields inherited from BaseModel with one ClassPostCommentInfo payload in data.
 */
package wksc.com.digitalcampus.teachers.modul;

public class ClassPostCommentResult extends BaseModel {
    public ClassPostCommentInfo data;
}
