/*
 * Formats a server timestamp in seconds as a short list label, chosen by comparing calendar year
 * and day of year with now.
 */
package cn.evmerix.xiangjian.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {

    /**
     * 服务器的秒时间戳转为列表里的时间：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd
     */
    public static String getCommonTimeFormatShortTimestamp(long timestamp) {
        Date date = new Date(timestamp * 1000);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        // Counts days only within one year: 31 December seen on 1 January takes the earlier year
        // branch, and a future date gives a negative count and the MM-dd HH:mm form.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }
}
