/*
 * Extends raw BaseModel with a list of SignMenberInfo in the data field.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * 签到成员列表
 */
public class SignResult extends BaseModel {
    public List<SignMenberInfo> data;
}
