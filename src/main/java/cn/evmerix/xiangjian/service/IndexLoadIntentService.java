/*
 * Fetches the city list and then the tag list from IndexApi on the IntentService worker thread,
 * and stores each non-null result through CityHelper and TagHelper. start() is the only entry
 * point and needs no extras.
 */
package cn.evmerix.xiangjian.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.xiangjian.bean.CityApiBean;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.helper.CityHelper;
import cn.evmerix.xiangjian.helper.TagHelper;
import cn.evmerix.xiangjian.http.api.IndexApi;

import com.orhanobut.logger.Logger;

import java.util.List;

public class IndexLoadIntentService extends IntentService {

    public IndexLoadIntentService() {
        super("IndexLoadIntentService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, IndexLoadIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 当IntentService实例创建后，执行这里，后台操作结束时调用stopSelf
        Logger.i("IndexLoadIntentService start");
        // One try covers both requests, so an exception from the city request also skips the tag
        // request, and nothing is reported beyond the stack trace.
        try {
            // execute() blocks this worker thread until the response arrives. A null body skips
            // saving without affecting the tag step.
            CityApiBean data = IndexApi.getSingleInstance().getCityList().execute().body();
            if (data != null) {
                CityHelper.saveCity(data);
            }
            List<TagBean> list = IndexApi.getSingleInstance().getTagList().execute().body();
            if (list != null) {
                TagHelper.saveTag(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("IndexLoadIntentService onDestroy");
    }
}
