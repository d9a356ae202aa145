/*
 * Lets a SwipeRefreshLayout decide whether a pull starts a refresh from a ListView the caller
 * sets, instead of from its direct child.
 */
package cn.evmerix.xiangjian.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 内容在 ViewPager 里时，下拉是否可刷新由当前页的 ListView 决定（setListView）
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private ListView listView;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 当前列表还能向上滚动时不触发刷新
     */
    @Override
    public boolean canChildScrollUp() {
        if (listView != null) {
            // -1 asks about scrolling up: it is true while the list is below its top, which blocks
            // the refresh gesture.
            return listView.canScrollVertically(-1);
        }
        // With no list set, the default check on the direct child applies.
        return super.canChildScrollUp();
    }
}
