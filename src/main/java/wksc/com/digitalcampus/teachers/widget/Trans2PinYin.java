package wksc.com.digitalcampus.teachers.widget;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into lower-case pinyin without tones or spaces, e.g. "张三" gives
 * "zhangsan". Other characters pass through.
 */
public class Trans2PinYin {

    private static Transliterator transliterator;

    public static synchronized String trans2PinYin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
