/*
 * Four public string fields, with no methods and no Parcel support.
 */
package wksc.com.digitalcampus.teachers.modul;

public class NetworkInfo {
    public String lastLoginTime;
    public String lastLogoutTime;
    public String lastLoginIp;
    public String lastOnlineTimes;
}
