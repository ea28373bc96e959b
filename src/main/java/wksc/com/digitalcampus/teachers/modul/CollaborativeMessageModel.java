package wksc.com.digitalcampus.teachers.modul;

/**
 * A message posted on a collaborative step.
 */
public class CollaborativeMessageModel {
}
