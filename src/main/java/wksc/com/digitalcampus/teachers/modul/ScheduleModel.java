package wksc.com.digitalcampus.teachers.modul;

/**
 * An entry of the personal schedule.
 */
public class ScheduleModel {
}
