/*
 * Stores the spare and able city lists from a CityApiBean as two JSON strings. Only the spare list
 * is read back, as CityBean objects, for choosing a teacher's city.
 */
package cn.evmerix.xiangjian.helper;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.bean.CityApiBean;
import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import java.util.List;

public class CityHelper {

    /**
     * 转换成可供老师选择的城市数据
     */
    public static List<CityBean> getToBeTeacherCityChooseList() {
        String listJson = MyApplication.getSharedPreferences().getString("city_spare", "");
        // There is no empty-string check before parsing, unlike the CommonHelper getters, so the
        // result for a list never saved depends on GsonConverUtil.
        List<CityBean> cityChooseList = GsonConverUtil.jsonToBeanList(listJson, CityBean.class);
        return cityChooseList;
    }

    /**
     * 存储城市
     */
    public static void saveCity(CityApiBean cityApiBean) {
        // Both lists are written in one commit, so each save fully replaces both stored lists.
        MyApplication.getSharedPreferences().edit()
                .putString("city_spare", GsonConverUtil.objectToJson(cityApiBean.spare))
                .putString("city_able", GsonConverUtil.objectToJson(cityApiBean.able))
                .commit();
    }
}
