package com.evmerix.xiangjian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's scroll view: the same vertical-only drag handling as FigoScrollListView.
 */
public class FirstPageFigoScrollListView extends FigoScrollListView {

    public FirstPageFigoScrollListView(Context context) {
        super(context);
    }

    public FirstPageFigoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageFigoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
