/*
 * Holds a total-record count as text alongside the Receipt entries in aaData.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ReceiptModel {

   public String iTotalRecords;
   public ArrayList<Receipt> aaData;
}
