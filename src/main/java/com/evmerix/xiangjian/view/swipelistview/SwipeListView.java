package com.evmerix.xiangjian.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;

/**
 * A ListView whose rows slide sideways to reveal a view behind them. Each row holds a front view
 * with the id "front" and, beside it in the same parent, the back view it covers. Swiping the
 * front to the left (mode 3, the only swipe mode besides none) or a long press opens a row; a
 * swipe back, a tap on the back or closeAnimate closes it.
 */
public class SwipeListView extends ListView {
    public static final int SWIPE_MODE_NONE = 0;
    private static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;

    private int swipeMode = SWIPE_MODE_LEFT;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private long animationTime = 200;
    private boolean swipeOpenOnLongPress;
    private BaseSwipeListViewListener swipeListViewListener;

    private final SparseBooleanArray opened = new SparseBooleanArray();
    private int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private boolean swiping;
    private boolean longPressed;
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (downFront != null && downPosition != INVALID_POSITION && !swiping) {
                longPressed = true;
                openAnimate(downPosition);
            }
        }
    };

    public SwipeListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener swipeListViewListener) {
        this.swipeListViewListener = swipeListViewListener;
    }

    public void closeAnimate(int position) {
        opened.delete(position);
        View front = getFrontView(position);
        if (front != null) {
            front.animate().translationX(0).setDuration(animationTime).start();
        }
    }

    private void openAnimate(int position) {
        View front = getFrontView(position);
        if (front == null) {
            return;
        }
        opened.put(position, true);
        front.animate().translationX(-getOffset(front)).setDuration(animationTime).start();
    }

    private boolean isSwipeEnabled() {
        return swipeMode != SWIPE_MODE_NONE && swipeActionLeft == SWIPE_ACTION_REVEAL;
    }

    private View getFrontView(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : row.findViewById(R.id.front);
    }

    /** How far the front slides: the width of the back view beside it. */
    private float getOffset(View front) {
        View back = null;
        if (front.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) front.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) != front) {
                    back = parent.getChildAt(i);
                    break;
                }
            }
        }
        if (back != null && back.getWidth() > 0) {
            return back.getWidth();
        }
        return front.getWidth() / 3f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            longPressed = false;
            downPosition = pointToPosition((int) downX, (int) downY);
            downFront = downPosition == INVALID_POSITION ? null : getFrontView(downPosition);
            if (swipeOpenOnLongPress && downFront != null && !opened.get(downPosition)) {
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            }
        } else if (trackGesture(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Follows a gesture that has not become a swipe yet: ends the long-press wait once the finger
     * moves or lifts, reports a tap, and returns true when the drag turns into a sideways swipe or
     * a long press has opened the row.
     */
    private boolean trackGesture(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (downFront != null && isHorizontalDrag(ev)) {
                    removeCallbacks(longPressRunnable);
                    swiping = true;
                    return true;
                }
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPressRunnable);
                }
                return longPressed;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (longPressed) {
                    return true;
                }
                if (downFront != null && Math.abs(ev.getX() - downX) <= touchSlop
                        && Math.abs(ev.getY() - downY) <= touchSlop) {
                    onTap(ev.getX());
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                return false;
            default:
                return false;
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // A closed row opens to the left only; an open row closes to the right.
        return opened.get(downPosition) ? dx > 0 : dx < 0;
    }

    private void onTap(float x) {
        if (swipeListViewListener == null) {
            return;
        }
        if (opened.get(downPosition) && x > downFront.getRight() + downFront.getTranslationX()) {
            swipeListViewListener.onClickBackView(downPosition);
        } else {
            swipeListViewListener.onClickFrontView(downPosition);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) {
            return super.onTouchEvent(ev);
        }
        if (!swiping && !longPressed) {
            // No child took the touch, so the gesture comes here without passing the intercept.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || !trackGesture(ev)) {
                return super.onTouchEvent(ev);
            }
            // The list stops its own press or scroll before the row takes over.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (longPressed) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                longPressed = false;
            }
            return true;
        }
        float offset = getOffset(downFront);
        float start = opened.get(downPosition) ? -offset : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = start + ev.getX() - downX;
                downFront.setTranslationX(Math.max(-offset, Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (downFront.getTranslationX() < -offset / 2) {
                    openAnimate(downPosition);
                } else {
                    closeAnimate(downPosition);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are recycled: put each visible front where its position's state says it is.
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(R.id.front);
            if (front != null) {
                int position = getFirstVisiblePosition() + i;
                front.setTranslationX(opened.get(position) ? -getOffset(front) : 0);
            }
        }
    }
}
