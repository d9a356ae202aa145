/*
 * Receives POI search results from the Baidu map search. A list result is logged, replaces the
 * address adapter's entities with all returned points and hides the loading view. A detail result
 * is only logged.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SelectAddressActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.orhanobut.logger.Logger;

public class SelectAddressPoiSearchListener implements OnGetPoiSearchResultListener {
    final SelectAddressActivity activity;

    public SelectAddressPoiSearchListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Points, addresses and suggested cities are all logged as JSON, but only the point list
        // feeds the adapter.
        Logger.i(GsonConverUtil.objectToJson(poiResult.getAllPoi()));
        Logger.i(GsonConverUtil.objectToJson(poiResult.getAllAddr()));
        Logger.i(GsonConverUtil.objectToJson(poiResult.getSuggestCityList()));
        activity.adapter.entities = poiResult.getAllPoi();
        activity.adapter.notifyDataSetChanged();

        SelectAddressActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Logger.i(GsonConverUtil.objectToJson(poiDetailResult));
    }
}
