/*
 * Draws the radio button image itself instead of leaving it to the parent. The constructor takes
 * the android:button drawable and clears the parent's copy. getCompoundPaddingLeft widens the left
 * padding so the text leaves room for the image. onDraw places the image left of the first text
 * line, or centers it when there is no text. The state, verify and jump overrides keep the held
 * drawable's state and redraws working as the parent's own would.
 */
package cn.evmerix.xiangjian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 按钮图（android:button）不靠左，而是紧挨在文字左边，和文字一起按 gravity 排；没有文字时画在正中
 */
public class RadioButtonCenter extends RadioButton {

    private Drawable buttonDrawable;

    public RadioButtonCenter(Context context) {
        this(context, null);
    }

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads android:button from the XML attributes, falling back to the default style.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.button}, defStyleAttr, 0);
        buttonDrawable = a.getDrawable(0);
        a.recycle();
        // 由本类自己绘制，父类不再在最左侧画按钮图
        setButtonDrawable(null);
        if (buttonDrawable != null) {
            // The callback together with verifyDrawable lets animated or stateful drawables
            // trigger redraws of this view.
            buttonDrawable.setCallback(this);
            buttonDrawable.setState(getDrawableState());
        }
    }

    /**
     * 给按钮图留出位置，文字在余下的区域里排
     */
    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        // Reserves space only when there is text; without text the image is centered and needs
        // none.
        if (buttonDrawable != null && getText().length() > 0) {
            padding += buttonDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        return padding;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (buttonDrawable != null) {
            buttonDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == buttonDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (buttonDrawable != null) {
            buttonDrawable.jumpToCurrentState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttonDrawable == null) {
            return;
        }
        int width = buttonDrawable.getIntrinsicWidth();
        int height = buttonDrawable.getIntrinsicHeight();
        int left;
        Layout layout = getLayout();
        if (getText().length() > 0 && layout != null) {
            // 紧挨文字第一行的左边
            float textLeft = getCompoundPaddingLeft() + layout.getLineLeft(0);
            // getCompoundPaddingLeft already includes the image width and gap, so subtracting them
            // puts the image just before the text: padding 10, width 24, gap 4 and line left 50
            // put the text at 88 and the image at 60..84.
            left = (int) (textLeft - getCompoundDrawablePadding() - width);
        } else {
            left = (getWidth() - width) / 2;
        }
        int top = (getHeight() - height) / 2;
        // Adding the scroll offsets keeps the image fixed in the view if its content scrolls.
        buttonDrawable.setBounds(left + getScrollX(), top + getScrollY(), left + getScrollX() + width, top + getScrollY() + height);
        buttonDrawable.draw(canvas);
    }
}
