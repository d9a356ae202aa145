// Stand-in for the kankan wheel widget library (kankan.wheel.widget): a vertical picker wheel. It shows
// visibleItems rows of the adapter's items with the current one in the middle, turns by dragging (one item per
// row height dragged, settling on the nearest item) or by tapping a row, and tells its changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    private float downY;
    private float lastY;
    private float scrollOffset;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = count == 0 ? 0 : count - 1;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float px) {
        textPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated argument is ignored here: the wheel jumps straight to the item and tells
        // its changing listeners at once, whereas the kankan library, given true, scrolls to the
        // item with an animation.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        return (int) (textPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                width = Math.max(width, (int) textPaint.measureText(text.toString()));
            }
        }
        width += (int) textPaint.getTextSize() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight * visibleItems) / 2;
        int centerRow = visibleItems / 2;
        float centerTop = top + centerRow * itemHeight;
        // Only two grey lines mark the middle row here, where the kankan library draws a center
        // drawable over that row and gradient shadows at the top and bottom of the wheel.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
        if (count == 0) {
            return;
        }
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (itemHeight - fm.ascent - fm.descent) / 2f;
        for (int row = -1; row <= visibleItems; row++) {
            int index = currentItem + row - centerRow;
            if (index < 0 || index >= count) {
                if (!cyclic) continue;
                index = ((index % count) + count) % count;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) continue;
            textPaint.setColor(row == centerRow && scrollOffset == 0 ? Color.BLACK : 0xFF888888);
            canvas.drawText(text.toString(), x, top + row * itemHeight + scrollOffset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset += event.getY() - lastY;
                    // Dragging down brings earlier items to the middle.
                    while (scrollOffset >= itemHeight && canStep(-1)) {
                        scrollOffset -= itemHeight;
                        setCurrentItem(currentItem - 1, false);
                    }
                    while (scrollOffset <= -itemHeight && canStep(1)) {
                        scrollOffset += itemHeight;
                        setCurrentItem(currentItem + 1, false);
                    }
                    if ((scrollOffset > 0 && !canStep(-1)) || (scrollOffset < 0 && !canStep(1))) {
                        scrollOffset = 0;
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // No fling follows a drag here: on release the wheel moves at most one item, to
                // whichever is nearer, while the kankan library keeps scrolling with the speed of
                // the flick before it settles on an item.
                if (dragging) {
                    if (scrollOffset > itemHeight / 2f) {
                        setCurrentItem(currentItem - 1, false);
                    } else if (scrollOffset < -itemHeight / 2f) {
                        setCurrentItem(currentItem + 1, false);
                    }
                } else {
                    int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight * visibleItems) / 2;
                    int row = (int) Math.floor((event.getY() - top) / itemHeight);
                    setCurrentItem(currentItem + row - visibleItems / 2, true);
                    performClick();
                }
                scrollOffset = 0;
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean canStep(int delta) {
        int next = currentItem + delta;
        return cyclic || (next >= 0 && next < getItemsCount());
    }
}
