/*
 * Turns timestamps in FORMAT_YMDHMS form into other patterns, or into short labels for display.
 * Each call builds a new SimpleDateFormat in the default locale and time zone, so no formatter is
 * shared between threads.
 */
package com.dev.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String strDate) throws ParseException {
        return new SimpleDateFormat(FORMAT_YMDHMS).parse(strDate);
    }

    /**
     * 把"yyyy-MM-dd HH:mm:ss"的时间换成format格式，解析不了时返回null。
     */
    public static String getStringByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format).format(parse(strDate));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把"yyyy-MM-dd HH:mm:ss"的时间换成显示用的文字：今天"HH:mm"，昨天"昨天 HH:mm"，
     * 今年"MM-dd HH:mm"，更早"yyyy-MM-dd HH:mm"。解析不了时原样返回。
     */
    public static String getTimestampString(String strDate) {
        Date date;
        try {
            date = parse(strDate);
        } catch (Exception e) {
            return strDate;
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
        String format;
        // The isYesterday test keeps a date from last year out of this branch when it was
        // yesterday. Example: viewed on Jan 1, a time from Dec 31 is shown as "昨天 HH:mm", not as a
        // full date.
        if (!isYesterday && time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            format = "HH:mm";
        } else if (isYesterday) {
            format = "昨天 HH:mm";
        } else {
            // Same year but neither today nor yesterday, including later dates this year.
            format = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(format).format(date);
    }
}
