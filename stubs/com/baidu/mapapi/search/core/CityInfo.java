// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): a city that has places for a keyword, with their number.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
