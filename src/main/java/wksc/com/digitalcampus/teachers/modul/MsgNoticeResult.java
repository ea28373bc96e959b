/*
 * Declares no members, so it carries only what BaseModel defines.
 */
package wksc.com.digitalcampus.teachers.modul;

public class MsgNoticeResult extends BaseModel {//消息有关的实体类；
}
