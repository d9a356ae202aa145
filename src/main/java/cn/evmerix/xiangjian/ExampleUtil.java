/*
 * Two static checks used around push alias setup: whether a string is made only of the allowed
 * characters, and whether the device has a connected active network.
 */
package cn.evmerix.xiangjian;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 极光推送设置别名用到的工具
 */
public class ExampleUtil {

    /** 别名、标签只允许字母、数字、下划线、汉字及 @!#$&*+=.| */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    /**
     * 校验 Tag Alias 只能是数字、英文字母和中文
     */
    public static boolean isValidTagAndAlias(String s) {
        // matches() requires every character of s to fit the class, not just some substring.
        return TAG_ALIAS.matcher(s).matches();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which the next line turns into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
