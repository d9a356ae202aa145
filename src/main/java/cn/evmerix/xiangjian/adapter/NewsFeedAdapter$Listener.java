package cn.evmerix.xiangjian.adapter;

/**
 * Position-based click callback. This adapter's footer click carries the bean instead.
 */
public interface NewsFeedAdapter$Listener {
	void itemOnClick(int position);
}
