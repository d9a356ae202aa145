/*
 * Caches small pieces of app state in the shared preferences. These are the version code that
 * gates the launch page, and the home topic and hot question lists as JSON. The list getters
 * return a new empty list when nothing is stored, so callers never receive null from them.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonHelper {

    /**
     * 是否显示启动页
     */
    public static boolean isShowLoading(Context context) {
        // version_code stays 0 until saveHasShowLoading runs. After that, the loading page is shown
        // again only when the saved value is older than the current version code.
        int version = MyApplication.getSharedPreferences().getInt("version_code", 0);
        return version < CommonUtil.getVersionCode(context);
    }

    /**
     * 版本更新后，已经启动过APP
     */
    public static void saveHasShowLoading(Context context) {
        // Example: storing version code 5 makes isShowLoading return false until an installed
        // build reports 6 or more.
        MyApplication.getSharedPreferences().edit().putInt("version_code", CommonUtil.getVersionCode(context)).commit();
    }

    /**
     * 保存首页话题
     */
    public static void saveHomeTopicData(List<TopicBean> list) {
        // The whole list is serialized and replaces any previous cached list; nothing is merged.
        MyApplication.getSharedPreferences().edit().putString("home_topic_data", GsonConverUtil.objectToJson(list)).commit();
    }

    /**
     * 获取首页话题
     */
    public static List<TopicBean> getHomeTopicData() {
        String string = MyApplication.getSharedPreferences().getString("home_topic_data", "");
        // A missing key gives a fresh empty ArrayList, so callers can iterate without a null
        // check.
        return TextUtils.isEmpty(string) ? new ArrayList<TopicBean>() : GsonConverUtil.jsonToBeanList(string, TopicBean.class);
    }

    /**
     * 保存热门回答数据
     */
    public static void saveQuestionHotData(List<QuestionBean> list) {
        MyApplication.getSharedPreferences().edit().putString("QuestionHotData", GsonConverUtil.objectToJson(list)).commit();
    }

    /**
     * 获取热门回答数据
     */
    public static List<QuestionBean> getQuestionHotData() {
        String string = MyApplication.getSharedPreferences().getString("QuestionHotData", "");
        // The same empty-list fallback as getHomeTopicData.
        return TextUtils.isEmpty(string) ? new ArrayList<QuestionBean>() : GsonConverUtil.jsonToBeanList(string, QuestionBean.class);
    }
}
