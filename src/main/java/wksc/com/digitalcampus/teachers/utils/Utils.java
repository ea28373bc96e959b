/*
 * Checks a file extension against a fixed list of common image formats.
 */
package wksc.com.digitalcampus.teachers.utils;

/**
 * 通用判断
 */
public class Utils {

    private static final String[] IMAGE_EXTS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * 按扩展名（可带点，不分大小写）判断是否图片
     */
    public static boolean isImage(String ext) {
        if (ext == null) {
            return false;
        }
        // Only one leading dot is dropped, so ".PNG" matches but "..png" or a full name like
        // "a.png" does not.
        String name = ext.startsWith(".") ? ext.substring(1) : ext;
        for (String imageExt : IMAGE_EXTS) {
            if (imageExt.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
