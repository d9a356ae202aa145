// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): the places a city search found, plus (when the city
// has none) the other cities that have some.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi;
    private final List<PoiAddrInfo> allAddr;
    private final List<CityInfo> suggestCityList;

    PoiResult(List<PoiInfo> allPoi, List<PoiAddrInfo> allAddr, List<CityInfo> suggestCityList) {
        this.allPoi = allPoi;
        this.allAddr = allAddr;
        this.suggestCityList = suggestCityList;
    }

    public List<PoiInfo> getAllPoi() {
        return new ArrayList<PoiInfo>(allPoi);
    }

    public List<PoiAddrInfo> getAllAddr() {
        return new ArrayList<PoiAddrInfo>(allAddr);
    }

    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<CityInfo>(suggestCityList);
    }
}
