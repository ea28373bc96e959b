package wksc.com.digitalcampus.teachers.modul;

/**
 * File attached to a course introduction. Its size is text, not a number.
 */
public class TrainCourseFile {

    //文件ID
    public String fileId;

    //文件名
    public String fileName;

    //文件链接
    public String address;

    //文件长度
    public String fileSize;

    //文件类型
    public String fileType;
}
