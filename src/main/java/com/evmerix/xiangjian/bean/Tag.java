package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * A topic of /Api/Index/tagList.
 */
public class Tag implements Serializable {
    private String tag_id;
    private String title;
    private String thumb;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
