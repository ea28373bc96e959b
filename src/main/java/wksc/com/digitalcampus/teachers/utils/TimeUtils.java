/*
 * Formats the current time, or a given time, as strings in the device's default locale and time
 * zone, and turns a count of seconds into minutes and seconds.
 */
package wksc.com.digitalcampus.teachers.utils;

import com.dev.commonlib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    //得到系统的时间yyyy-MM-dd HH:mm:ss格式
    public static String getTimeFormat() {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sf.format(now);
    }

    //得到指定时间的时间yyyy-MM-dd HH:mm:ss格式
    public static String getSetTimeFormat(Date now) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sf.format(now);
    }

    //年月日<yyyy-M-d>
    public static String getYMDFormat() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the + 1; no part is zero-padded, so the ninth day
        // prints as 9, not 09.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        return year + "-" + month + "-" + day;
    }

    //得到月日
    public static String getMDFormat() {
        Date time = new Date((System.currentTimeMillis()));
        // date holds the month and month holds the day of month, so the result reads month first,
        // then day.
        int date = time.getMonth() + 1; //返回月份，注：返回时要+1
        int month = time.getDate();
        return date + "月" + month + "日";
    }

    //开始时间
    public static String getStartFormat() {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String datestr = sf.format(now);
        // Together with getEndFormat this covers the whole of today, from 00:00:00 to 23:59:59.
        return datestr + " 00:00:00";
    }

    //结束时间
    public static String getEndFormat() {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String datestr = sf.format(now);
        return datestr + " 23:59:59";
    }

    //得到系统的week格式
    public static String getWeekFormat() {
        Date now = new Date();
        // The pattern keeps two leading spaces before the short weekday name.
        SimpleDateFormat sf = new SimpleDateFormat("  EEE", Locale.getDefault());
        return sf.format(now);
    }

    /***
     * 返回指定格式的系统时间格式值
     * @param pattern 格式表达式
     * @return 如：yyyy-MM-dd HH:mm:ss
     */
    public static String getSystemDate(String pattern) {
        String date = "";
        // An empty pattern falls back to Date.toString.
        if (StringUtils.isEmpty(pattern)) {
            date = new Date(System.currentTimeMillis()).toString();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            date = dateFormat.format(new Date(System.currentTimeMillis()));
        }
        return date;
    }

    //获取m:s时间
    public static String getTimeFormat(int secends) {
        // Minutes are not capped at 59: 125 gives m = 2, s = 5 and "02:05", while 6000 gives
        // "100:00".
        int m = secends / 60;
        int s = secends % 60;
        String mString;
        String sString;
        if (m < 10) {
            mString = "0" + String.valueOf(m);
        } else {
            mString = String.valueOf(m);
        }

        if (s < 10) {
            sString = "0" + String.valueOf(s);
        } else {
            sString = String.valueOf(s);
        }
        return mString + ":" + sString;
    }

    /**
     * 描述：时间戳转换成指定格式的日期
     *
     * @param format 要转成的时间格式
     * @param millis 毫秒
     * @return String
     */
    public static String stampToDate(String format, long millis) {
        /**         * 时间戳转换成字符串         */
        String res;
        // Uses the default locale and time zone; an invalid pattern makes SimpleDateFormat throw
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(millis);
        res = simpleDateFormat.format(date);
        return res;
    }

}
