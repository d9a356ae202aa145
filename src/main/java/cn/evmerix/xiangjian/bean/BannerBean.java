/*
 * Plain data holder with an int id and three strings: pic_url, link_url and title.
 */
package cn.evmerix.xiangjian.bean;

public class BannerBean {
    public int id;
    public String pic_url;
    public String link_url;
    public String title;
}
