/*
 * Plain record of eleven string fields with no methods; NetActionInitalize and NetActionYearInfo
 * hold lists of it.
 */
package wksc.com.digitalcampus.teachers.modul;

public class NetActionTermInfo {

    public String createTime;
    public String id;
    public String lastUpdateTime;
    public String name;
    public String type;
    public String version;
    public String semesterFlag;
    public String schoolYearId;
    public String semesterStartDate;
    public String weekEndDate;
    public String termPlans;

}
