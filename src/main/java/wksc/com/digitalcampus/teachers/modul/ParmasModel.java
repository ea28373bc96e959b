package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * Parameters handed to the achievement page: the classes to switch between.
 */
public class ParmasModel {
    public ArrayList<ClassModel> classList;
}
