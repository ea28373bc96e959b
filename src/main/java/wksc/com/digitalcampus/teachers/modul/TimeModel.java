/*
 * Holds one completion status string behind a getter and setter; it stays null until set.
 */
package wksc.com.digitalcampus.teachers.modul;

public class TimeModel {
    private String completeStatus;//完成标志

    public String getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }
}
