package wksc.com.digitalcampus.teachers.modul;

/**
 * Login record with platform, device and browser details plus the user's token.
 */
public class UserLogModel {
    //平台名称
    public String platfromName;

    //平台唯一标识
    public String platfromNo;

    //平台代码
    public String platformCode;

    //登录设备信息
    public String loginDevice;

    //浏览器信息
    public String browser;

    public String macAddress;

    //用户id
    public String userId;

    public String token;

    public String copyright;
}
