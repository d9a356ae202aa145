// Stand-in for the Baidu map SDK's place search (com.baidu.mapapi.search). Baidu's service can't be reached, so it
// searches a small built-in list of well-known places in four cities (广州, 北京, 上海, 深圳): a place matches
// when it is in the asked city ("广州" and "广州市" are the same) and its name or address holds the keyword. At most
// one page (10) comes back; when the city has none, the other cities that have some are suggested. Results reach
// the listener on the main thread, as the SDK's did.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    /** city, name, address */
    private static final String[][] PLACES = {
            {"广州市", "广州塔", "广州市海珠区阅江西路222号"},
            {"广州市", "天河城", "广州市天河区天河路208号"},
            {"广州市", "正佳广场", "广州市天河区天河路228号"},
            {"广州市", "北京路步行街", "广州市越秀区北京路"},
            {"广州市", "广州南站", "广州市番禺区石壁街道"},
            {"广州市", "中山大学", "广州市海珠区新港西路135号"},
            {"广州市", "花城广场", "广州市天河区珠江新城"},
            {"北京市", "天安门广场", "北京市东城区东长安街"},
            {"北京市", "北京大学", "北京市海淀区颐和园路5号"},
            {"北京市", "清华大学", "北京市海淀区双清路30号"},
            {"北京市", "国贸商城", "北京市朝阳区建国门外大街1号"},
            {"北京市", "三里屯太古里", "北京市朝阳区三里屯路19号"},
            {"北京市", "北京南站", "北京市丰台区永外大街车站路12号"},
            {"上海市", "东方明珠", "上海市浦东新区世纪大道1号"},
            {"上海市", "人民广场", "上海市黄浦区人民大道"},
            {"上海市", "南京路步行街", "上海市黄浦区南京东路"},
            {"上海市", "上海虹桥站", "上海市闵行区申贵路1500号"},
            {"上海市", "复旦大学", "上海市杨浦区邯郸路220号"},
            {"上海市", "新天地", "上海市黄浦区太仓路181弄"},
            {"深圳市", "深圳湾公园", "深圳市南山区滨海大道"},
            {"深圳市", "世界之窗", "深圳市南山区深南大道9037号"},
            {"深圳市", "华强北", "深圳市福田区华强北路"},
            {"深圳市", "深圳北站", "深圳市龙华区致远中路28号"},
            {"深圳市", "万象城", "深圳市罗湖区宝安南路1881号"},
            {"深圳市", "深圳大学", "深圳市南山区南海大道3688号"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        final PoiResult result = search(option.city, option.keyword);
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** After this no result is delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    static PoiResult search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        Map<String, Integer> elsewhere = new LinkedHashMap<String, Integer>();
        String wanted = cityKey(city);
        if (!TextUtils.isEmpty(keyword)) {
            String k = keyword.trim().toLowerCase();
            for (int i = 0; i < PLACES.length; i++) {
                String[] p = PLACES[i];
                if (k.length() == 0 || !(p[1].toLowerCase().contains(k) || p[2].toLowerCase().contains(k))) {
                    continue;
                }
                if (cityKey(p[0]).equals(wanted)) {
                    if (found.size() < PAGE_CAPACITY) {
                        PoiInfo info = new PoiInfo();
                        info.uid = "stand-in-" + i;
                        info.name = p[1];
                        info.address = p[2];
                        info.city = p[0];
                        found.add(info);
                    }
                } else {
                    Integer n = elsewhere.get(p[0]);
                    elsewhere.put(p[0], n == null ? 1 : n + 1);
                }
            }
        }
        List<CityInfo> suggest = new ArrayList<CityInfo>();
        if (found.isEmpty()) {
            for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
                CityInfo c = new CityInfo();
                c.city = e.getKey();
                c.num = e.getValue();
                suggest.add(c);
            }
        }
        return new PoiResult(found, new ArrayList<PoiAddrInfo>(), suggest);
    }

    private static String cityKey(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
