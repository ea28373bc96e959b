package wksc.com.digitalcampus.teachers.modul;

/**
 * A page of resource comments.
 */
public class SimpleCommentModel {
}
