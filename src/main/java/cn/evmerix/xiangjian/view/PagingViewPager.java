/*
 * A ViewPager whose swipe paging can be switched off.
 */
package cn.evmerix.xiangjian.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势翻页的 ViewPager
 */
public class PagingViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public PagingViewPager(Context context) {
        super(context);
    }

    public PagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it neither intercepts nor handles touches, so gestures pass to the pages'
        // own views; setCurrentItem still changes pages from code.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
