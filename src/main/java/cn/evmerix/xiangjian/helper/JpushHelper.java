/*
 * Sets or clears the device's push alias and logs the outcome; this helper is itself the callback,
 * so gotResult receives the result of both calls.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;

import cn.evmerix.xiangjian.bean.UserBean;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * 极光推送别名：登录后以 user_id 为别名，服务器按别名推送订单等消息；退出时清除
 */
public class JpushHelper implements TagAliasCallback {

    /**
     * user must not be null; the alias is the numeric user id written as text.
     */
    public void requestSetAliasAndTag(Context context, UserBean user) {
        // tags 传 null 表示不改动标签
        JPushInterface.setAliasAndTags(context.getApplicationContext(), String.valueOf(user.user_id), null, this);
    }

    public void clearAliasAndTag(Context context) {
        // 空别名和空标签集合表示清除
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", new HashSet<String>(), this);
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // Only code 0 counts as success; any other code is logged as an error and nothing is
        // retried.
        if (code == 0) {
            Logger.i("jpush set alias success, alias:" + alias);
        } else {
            Logger.e("jpush set alias failed, code:" + code + " alias:" + alias);
        }
    }
}
