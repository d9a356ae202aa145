package cn.evmerix.xiangjian.adapter;

/**
 * Row click callback. Position indexes entities as they were at bind time.
 */
public interface FavoriteTeacherListAdapter$Listener {
    void itemOnClick(int position);
}
