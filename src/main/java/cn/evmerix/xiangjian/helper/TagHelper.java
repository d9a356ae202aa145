/*
 * Stores the tag list as one JSON string under the shared-preferences key "tag_list" and reads it
 * back into TagBean objects.
 */
package cn.evmerix.xiangjian.helper;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import java.util.List;

public class TagHelper {

    /**
     * 存储标签列表
     */
    public static void saveTag(List<TagBean> list) {
        // commit() writes to storage before it returns, rather than queuing the write the way
        // apply() would.
        MyApplication.getSharedPreferences().edit().putString("tag_list", GsonConverUtil.objectToJson(list)).commit();
    }

    /**
     * 读取存储的标签列表，没有时为空列表
     */
    public static List<TagBean> getTagList() {
        String listJson = MyApplication.getSharedPreferences().getString("tag_list", "");
        return GsonConverUtil.jsonToBeanList(listJson, TagBean.class);
    }
}
