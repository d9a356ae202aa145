// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): one place found by a search (plain fields, so the app
// can turn it into JSON and back).
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public String phoneNum;
}
