/*
 * Plain holder for one city entry, a name n and a pinyin p that SelectCityAdapter groups by.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 城市列表的一项：n 为名称，p 为拼音（按它分组排序）
 */
public class RegionBean {
    public String n;
    public String p;

    public RegionBean(String n, String p) {
        this.n = n;
        this.p = p;
    }

    public String getN() {
        return n;
    }

    public String getP() {
        return p;
    }
}
