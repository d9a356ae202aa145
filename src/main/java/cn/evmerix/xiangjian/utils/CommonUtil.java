/*
 * Static helpers over an Android Context: opening the dialer, building an intent that launches
 * another app, reading this app's version from PackageManager, converting dp to pixels, and
 * converting between millisecond and second timestamps. The two version getters share
 * getPackageInfo and fall back to 0 or an empty string when it returns null.
 */
package cn.evmerix.xiangjian.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;

import java.util.List;

public class CommonUtil {

    /**
     * 打开拨号界面，号码已填好，由用户确认拨出
     */
    public static void dial(Context context, String phone) {
        // ACTION_DIAL only fills in the number and the user must press call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开指定包名应用的启动页的 Intent；找不到启动页时为 null
     */
    public static Intent getOpenAppIntent(Context context, String packageName) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        // Only launcher activities inside packageName match, and the first one found is used.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (apps == null || apps.isEmpty()) {
            // Fallback when the query finds none; this can itself return null when the package has
            // no launch intent.
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        ResolveInfo info = apps.get(0);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        // New task plus reset-if-needed, the pair a launch from the home screen uses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by screen density, so 16dp on a density-2.0 screen gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 毫秒时间戳转为 PHP 的秒时间戳
     */
    public static long JavaTimeStamp2php(long javaTimeStamp) {
        // Integer division drops the milliseconds: 1500999 becomes 1500.
        return javaTimeStamp / 1000;
    }

    /**
     * PHP 的秒时间戳转为毫秒时间戳
     */
    public static long phpTimeStamp2Java(long phpTimeStamp) {
        // Gives whole seconds with a zero millisecond part: 1500 becomes 1500000.
        return phpTimeStamp * 1000;
    }
}
