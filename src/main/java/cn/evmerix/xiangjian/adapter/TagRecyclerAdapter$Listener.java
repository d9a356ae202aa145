package cn.evmerix.xiangjian.adapter;

import cn.evmerix.xiangjian.bean.TagBean;

/**
 * Stored by TagRecyclerAdapter; receives a position along with its TagBean.
 */
public interface TagRecyclerAdapter$Listener {
    void select(int position, TagBean item);
}
