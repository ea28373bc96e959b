/*
 * Null-tolerant emptiness checks. isBlank also counts whitespace-only text, so "  " is blank but
 * not empty.
 */
package com.dev.commonlib.utils;

public class StringUtils {

    /** null或长度为0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null或只有空白字符 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
