/*
 * Holds a badge hidden from construction until show() is called, then places it in its parent.
 * setBadgePosition and setBadgeMargin only store values; show() writes them into the view's
 * FrameLayout params, so call them before show() or call show() again after a change. When the
 * params are not FrameLayout params, show() only makes the badge visible.
 */
package com.evmerix.xiangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge (a dot or a count) kept hidden until show(), placed in a corner of its parent.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {
    /**
     * Position 2, top right, is used until setBadgePosition is called.
     */
    private int badgePosition = 2;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        float density = getResources().getDisplayMetrics().density;
        // Margins arrive in dp and are kept in pixels, with the fraction cut off: 5 dp at density
        // 1.5 gives 7.5, stored as 7.
        this.horizontalMargin = (int) (horizontal * density);
        this.verticalMargin = (int) (vertical * density);
    }

    public void show() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only FrameLayout params carry a gravity, so a badge in any other parent keeps its
        // current placement.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            switch (badgePosition) {
                case 1:
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
                    break;
                case 3:
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
                    break;
                case 4:
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    lp.setMargins(0, 0, horizontalMargin, verticalMargin);
                    break;
                case 5:
                    lp.gravity = Gravity.CENTER;
                    lp.setMargins(0, 0, 0, 0);
                    break;
                // Position 2 and any value outside 1 to 5 land here.
                default:
                    lp.gravity = Gravity.RIGHT | Gravity.TOP;
                    lp.setMargins(0, verticalMargin, horizontalMargin, 0);
                    break;
            }
            // Setting the params again makes the parent lay the badge out with the new gravity and
            // margins.
            setLayoutParams(lp);
        }
        setVisibility(View.VISIBLE);
    }
}
