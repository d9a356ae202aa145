/*
 * Replaces Gallery's fling with one arrow-key step, so a fling of any speed moves exactly one
 * item.
 */
package com.evmerix.xiangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one picture per fling, like a banner.
 */
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events the direction is unknown, so the fling is dropped.
        if (e1 == null || e2 == null) {
            return false;
        }
        // A finger moving right steps back with DPAD_LEFT; moving left steps forward with
        // DPAD_RIGHT.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
