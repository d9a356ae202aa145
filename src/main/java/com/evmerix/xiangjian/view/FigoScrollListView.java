/*
 * Chooses, drag by drag, whether this scroll view may take a gesture from its children. The down
 * point is saved, and each move is measured against it. Once the sideways distance passes the
 * touch slop and beats the vertical one, interception is refused; otherwise ScrollView's own logic
 * decides.
 */
package com.evmerix.xiangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView holding lists and sideways pagers: it takes over a drag only when the drag is more
 * vertical than horizontal, so the children keep their sideways swipes.
 */
public class FigoScrollListView extends ScrollView {
    private float downX;
    private float downY;
    private int touchSlop;

    public FigoScrollListView(Context context) {
        super(context);
        init(context);
    }

    public FigoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FigoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The slop is in pixels for this device, so the threshold matches the platform's idea of a
        // deliberate move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example with slop 8: dx 30 and dy 10 refuses, so a sideways pager keeps the
                // swipe; dx 5 is under the slop, so ScrollView decides.
                if (dx > dy && dx > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
