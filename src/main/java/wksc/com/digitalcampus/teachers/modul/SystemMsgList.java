/*
 * Holds a record total as text, with the SystemMsgItem entries in aaData.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class SystemMsgList {

   public String iTotalRecords;
   public ArrayList<SystemMsgItem> aaData;
}
