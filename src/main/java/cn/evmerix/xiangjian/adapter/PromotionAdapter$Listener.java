package cn.evmerix.xiangjian.adapter;

/**
 * Row click callback. Position indexes entities as at bind time.
 */
public interface PromotionAdapter$Listener {
    void itemOnClick(int position);
}
