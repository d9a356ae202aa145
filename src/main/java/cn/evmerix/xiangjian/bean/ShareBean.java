/*
 * Plain share payload filled by ShareHelper and read by the share dialogs; only shareUrl has a
 * getter.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 分享内容，由 ShareDialog 使用
 */
public class ShareBean {

    public String title;
    public String summary;
    public String content;
    public String icon;
    public String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
