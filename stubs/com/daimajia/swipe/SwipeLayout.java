// Stand-in for the swipe layout library (com.daimajia.swipe): a FrameLayout whose last child (the surface) can be
// dragged sideways to uncover a bottom view added with addDrag for that edge. LayDown leaves the bottom view in
// place under the surface; PullOut moves it in beside the surface. Released past half way it stays open, else it
// closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    private final Map<DragEdge, View> bottomViews = new EnumMap<DragEdge, View>(DragEdge.class);
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private float downX;
    private float downY;
    private float startOffset;
    private float offset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset();
    }

    /** Only the Left and Right edges are dragged; the bottom view must be a child of this layout's subtree. */
    public void addDrag(DragEdge edge, View bottomView) {
        if (bottomView != null) {
            bottomViews.put(edge, bottomView);
        }
        applyOffset();
    }

    public void close() {
        offset = 0;
        applyOffset();
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    View bottom = bottomViews.get(offset > 0 ? DragEdge.Left : DragEdge.Right);
                    if (bottom != null && Math.abs(offset) > bottom.getWidth() / 2f) {
                        open(offset > 0 ? bottom.getWidth() : -bottom.getWidth());
                    } else {
                        close();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void open(float to) {
        offset = to;
        applyOffset();
    }

    /** Positive offsets uncover the Left bottom view, negative ones the Right one. */
    private void setOffset(float value) {
        View left = bottomViews.get(DragEdge.Left);
        View right = bottomViews.get(DragEdge.Right);
        float max = left == null ? 0 : left.getWidth();
        float min = right == null ? 0 : -right.getWidth();
        offset = Math.max(min, Math.min(max, value));
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(offset);
        View left = bottomViews.get(DragEdge.Left);
        View right = bottomViews.get(DragEdge.Right);
        if (left != null && left != surface) {
            // LayDown: pinned to the left edge; PullOut: slides in from beyond it.
            left.setTranslationX(-left.getLeft() + (showMode == ShowMode.PullOut ? offset - left.getWidth() : 0));
            left.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (right != null && right != surface) {
            right.setTranslationX(getWidth() - right.getRight() + (showMode == ShowMode.PullOut ? offset + right.getWidth() : 0));
            right.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
