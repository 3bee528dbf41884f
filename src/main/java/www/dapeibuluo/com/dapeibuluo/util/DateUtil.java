/*
 * Parses "yyyy-MM-dd HH:mm" strings into Dates and gives the Chinese weekday name of a date, in
 * the default time zone.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * Sunday comes first to match Calendar's numbering.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 解析 "yyyy-MM-dd HH:mm"（之后的秒等内容忽略），格式不符返回 null
     */
    public static Date getDateByYMDHM(String time) {
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. parse
            // reads from the start and ignores trailing text such as seconds, and it throws
            // ParseException when the prefix does not fit.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 星期几，如 "星期一"
     */
    public static String getChinaDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
        // to 6.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
