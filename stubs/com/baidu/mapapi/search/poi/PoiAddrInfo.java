// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): an address (rather than a place) matching a search.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {
    public String name;
    public String address;
}
