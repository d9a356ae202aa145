/*
 * An AppCompatImageView with no added behavior; its three constructors forward to the parent so it
 * can be created in code or inflated from XML.
 */
package cn.evmerix.xiangjian.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 老师详情页的指示图
 */
public class IndicatorImageView extends AppCompatImageView {

    public IndicatorImageView(Context context) {
        super(context);
    }

    public IndicatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
