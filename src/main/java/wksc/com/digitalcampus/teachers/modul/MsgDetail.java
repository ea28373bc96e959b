/*
 * Pairs a total count with a list of MsgDetailModel elements.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class MsgDetail {
    public int total;
    public ArrayList<MsgDetailModel> elements;
}
