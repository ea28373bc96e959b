/*
 * Extends raw BaseModel and adds a MsgDetail payload field.
 */
package wksc.com.digitalcampus.teachers.modul;

public class MsgDetailResult extends BaseModel {
    public MsgDetail data;
}
