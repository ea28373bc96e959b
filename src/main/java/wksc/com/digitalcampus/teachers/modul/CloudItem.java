/*
 * Base item with two Boolean check flags, an int type, client_mtime, a string list, and constants
 * FOLDER = 1 and FILE = 2.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CloudItem {
    public static final int FOLDER = 1;
    public static final int FILE = 2;
    public Boolean isCheck; //是否是被选中（在顶部勾选）
    public Boolean isCheckBoxShow;  //是否是要显示对钩
    public int type;
    public long client_mtime;
    public ArrayList<String> list;

    /**
     * Sets both Boolean flags to false and list to an empty list, so unboxing the flags or adding
     * to list never meets null.
     */
    public CloudItem(){
        isCheck = false;
        isCheckBoxShow = false;
        list = new ArrayList<>();
    }

}
