package cn.evmerix.xiangjian.adapter;

/**
 * Passed to the adapter's constructor and handed out by its static getListener.
 */
public interface TeacherDetailRecommendRecyclerAdapter$Listener {
    void itemClick(int position);
}
