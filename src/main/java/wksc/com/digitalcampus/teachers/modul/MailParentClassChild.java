package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class MailParentClassChild {
    public String className;//	否	string	年级班级名称
    /**
     * studentTotal is a string, so parse it before doing any arithmetic.
     */
    public String studentTotal;//	否	string	学生人数
    public String classId;//	否	string	年级班级 id
    public ArrayList<MailClassStudentInfo> students;//	否	array	学生信息 

}
