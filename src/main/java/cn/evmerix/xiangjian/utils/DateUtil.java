/*
 * Formats a Date as a Chinese label, first by elapsed time and then by calendar day and year.
 */
package cn.evmerix.xiangjian.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 相对现在的时间描述：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、MM-dd HH:mm（今年）、yyyy-MM-dd HH:mm
     */
    public static String getDateDetail(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        // diff >= 0 keeps future dates out of both relative branches, so they fall through to the
        // calendar checks.
        if (diff >= 0 && diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000) {
            // Counts whole minutes, truncated, so 125000 ms gives "2分钟前".
            return diff / (60 * 1000) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm").format(date);
        if (isSameDay(now, then)) {
            return "今天 " + time;
        }
        // Moving now back a day handles month and year boundaries, e.g. 1 January becomes 31
        // December of the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(now, then)) {
            return "昨天 " + time;
        }
        // Uses a fresh Calendar because now has been moved back a day and could already be in last
        // year.
        if (Calendar.getInstance().get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
