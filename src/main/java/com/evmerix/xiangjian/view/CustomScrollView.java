/*
 * Stretches a supplied picture while the page is dragged down from its top, and eases it back on
 * release. onTouchEvent saves the down point, starts a pull on the first downward move at scroll
 * position 0 and notes the picture's resting height. Each later move sets the height to that rest
 * height plus half the drag. Up or cancel ends the pull and springBack animates to the rest height
 * over 300 ms. Until setImageView is called, every touch goes straight to ScrollView.
 */
package com.evmerix.xiangjian.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView whose top picture grows when the page is pulled down at its top, and springs back
 * to its height when released.
 */
public class CustomScrollView extends ScrollView {
    private static final float PULL_RATIO = 0.5f;
    private ImageView imageView;
    private int imageHeight;
    private float startY;
    /**
     * True from the first downward move at the top until up or cancel; while true, every move is
     * consumed here and the page does not scroll.
     */
    private boolean pulling;
    private ValueAnimator animator;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (getScrollY() == 0 && ev.getY() > startY) {
                        pulling = true;
                        // A running spring-back means the picture is between heights, so it is
                        // cancelled and the earlier imageHeight is kept as the rest height;
                        // otherwise the current height is the rest height.
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                        } else {
                            imageHeight = imageView.getHeight();
                        }
                        // Restarting from this point makes the stretch begin at zero rather than
                        // jump by the distance already moved.
                        startY = ev.getY();
                    } else {
                        break;
                    }
                }
                // Example: rest height 300, finger 120 px below startY gives extra 60 and a height
                // of 360.
                int extra = (int) ((ev.getY() - startY) * PULL_RATIO);
                // Dragging back above the start point holds the rest height instead of shrinking
                // the picture; pulling stays on until release.
                if (extra < 0) {
                    extra = 0;
                }
                setImageHeight(imageHeight + extra);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

    private void springBack() {
        // Runs from the stretched height down to the rest height; the animator is kept in a field
        // so a new pull can cancel it.
        animator = ValueAnimator.ofInt(imageView.getHeight(), imageHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setImageHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
