package cn.evmerix.xiangjian.adapter;

/**
 * Row click callback. The position indexes entities.
 */
public interface OrderStatusAdapter$Listener {
    void itemOnClick(int position);
}
