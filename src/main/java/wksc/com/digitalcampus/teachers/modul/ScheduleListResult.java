/*
 * Carries an isPass string and a list of ScheduleModel entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ScheduleListResult {
    public String isPass;
    public ArrayList<ScheduleModel> list;
}
