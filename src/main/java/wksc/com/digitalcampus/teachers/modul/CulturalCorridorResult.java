package wksc.com.digitalcampus.teachers.modul;

/**
 * A list of cultural corridor articles.
 */
public class CulturalCorridorResult {
}
