/*
 * Holds eight public strings for one account: name, credential number, campus and grade ids,
 * address, avatar and nickname.
 */
package wksc.com.digitalcampus.teachers.modul;

public class LoginInfo {
    public String account;
    public String fullName;
    public String credentialNumber;
    public String campusId;
    public String gradeId;
    public String schoolAddress; //学校地址
    public String avatar;    //头像
    public String nickName;
}
