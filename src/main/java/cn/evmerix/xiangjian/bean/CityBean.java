/*
 * City id and name; toString returns the name, which starts empty rather than null.
 */
package cn.evmerix.xiangjian.bean;

public class CityBean {
    public int city_id;
    public String name = "";

    @Override
    public String toString() {
        return name;
    }
}
