// Stand-in for the Alipay demo's PayResult (com.alipay.sdk.pay.demo), which the app copied: it splits the pay
// answer resultStatus={..};memo={..};result={..} into its three parts.
package com.alipay.sdk.pay.demo;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
        memo = value(rawResult, "memo");
    }

    /** The text between key={ and the } that closes it (the one before the next ";" or the last one). */
    private static String value(String raw, String key) {
        String token = key + "={";
        int at = raw.startsWith(token) ? 0 : raw.indexOf(";" + token);
        if (at < 0) {
            return null;
        }
        int start = raw.indexOf(token, at) + token.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
