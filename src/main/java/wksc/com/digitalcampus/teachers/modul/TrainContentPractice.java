/*
 * Holds one practice entry as public strings: ids, a name, introduce text and a status.
 */
package wksc.com.digitalcampus.teachers.modul;

public class TrainContentPractice {

    public String testId;

    public String practiceName;

    public String testUrlId;

    public String introduce;

    public String status;
}
