// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): the details of one place.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
    public String uid;
    public String name;
    public String address;
}
