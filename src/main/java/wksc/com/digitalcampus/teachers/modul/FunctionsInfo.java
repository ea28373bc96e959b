package wksc.com.digitalcampus.teachers.modul;

/**
 * A function of the home page: name, activity class name, colour and icon; isCanDelete and isAdded
 * say whether the user may remove it and has added it.
 */
public class FunctionsInfo {
    public String name;
    public String clazz;
    public String color;
    public int img;
    public boolean isCanDelete;
    public boolean isAdded;
}
