/*
 * Pairs a parentName with its childList of ClassGroupItemValue; type starts as an empty string,
 * not null.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ClassPostGroupShow {
    public String parentName;
    public ArrayList<ClassGroupItemValue> childList;
    public String type = "";
}
