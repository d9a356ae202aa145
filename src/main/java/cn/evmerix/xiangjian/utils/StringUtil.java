/*
 * Formats float amounts as decimal strings, rounded half up to two places.
 */
package cn.evmerix.xiangjian.utils;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * 金额显示：整数不带小数，否则最多两位小数，例如 12.0 显示为 "12"，12.50 显示为 "12.5"
     */
    public static String formatNumber(float number) {
        // String.valueOf keeps the short form, so 0.1f becomes 0.1 rather than its binary
        // expansion; 100 strips to 1E+2 and toPlainString prints "100".
        BigDecimal value = new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Any zero result, such as 0.001 rounding to 0.00, is written as "0".
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * 金额显示：固定两位小数，例如 12 显示为 "12.00"
     */
    public static String formatNumberFloat(float number) {
        return new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
