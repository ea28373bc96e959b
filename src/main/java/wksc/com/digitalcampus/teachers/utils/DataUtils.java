/*
 * Clears a collection in place, treating null as nothing to do.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.util.Collection;

public class DataUtils {

    /**
     * 清空集合数据
     *
     * @param list
     */
    public static void clearList(Collection list) {
        if (null != list) {
            list.clear();
        }
    }
}
