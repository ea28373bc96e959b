/*
 * Null-tolerant addAll: when either collection is null nothing happens and no exception is raised.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class ListUtils {

    /**
     * data不为null时全部加入list
     */
    public static <T> void addAllIfNotNull(Collection<T> list, Collection<? extends T> data) {
        if (list != null && data != null) {
            list.addAll(data);
        }
    }
}
