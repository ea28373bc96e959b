/*
 * Extends raw BaseModel and declares its own list of MailParentClassChild entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class MailParentsResult extends BaseModel {

    public ArrayList<MailParentClassChild> data;
}
