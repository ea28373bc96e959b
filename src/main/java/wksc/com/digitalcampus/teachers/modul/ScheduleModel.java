package wksc.com.digitalcampus.teachers.modul;

/**
 * An entry of the personal schedule. The fields are those createSchedule/edit send; times are
 * "yyyy-MM-dd HH:mm" strings.
 */
public class ScheduleModel {
    public String id;
    public String content;
    public String startTime;
    public String endTime;
    public String remark;
    public String remindTime;
}
