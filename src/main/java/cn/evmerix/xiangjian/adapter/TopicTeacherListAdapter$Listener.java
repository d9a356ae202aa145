package cn.evmerix.xiangjian.adapter;

/**
 * Passed to the adapter's constructor and handed out by its static getListener.
 */
public interface TopicTeacherListAdapter$Listener {
    void itemOnClick(int pos);
}
