/*
 * Holds two lists of CityBean entries, named able and spare.
 */
package cn.evmerix.xiangjian.bean;

import java.util.List;

public class CityApiBean {
    public List<CityBean> able;
    public List<CityBean> spare;
}
