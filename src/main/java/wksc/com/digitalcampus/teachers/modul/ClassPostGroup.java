/*
 * Keeps ClassGroupItemValue entries in two separate lists, myGroups and defaultClasses, and has no
 * behaviour of its own.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class ClassPostGroup {
    public ArrayList<ClassGroupItemValue> myGroups;
    public ArrayList<ClassGroupItemValue> defaultClasses;
}
