package wksc.com.digitalcampus.teachers.modul;

/**
 * Every field is a string, including lastTime.
 */
public class MsgDetailModel {
    public String avatar;//	是	string	头像
    public String content;
    public String fromUserId;//	否	string	对方 id
    public String lastTime;//	否	string	最后时间
    public String resourceFileType;//	否	string	文件图标
    public String resourceFileUrl;//	否	string	文件路径

}
