/*
 * Inflates a layout holding one ImageView and exposes it, so callers load a picture into it from
 * outside; all three constructors run the same setup.
 */
package cn.evmerix.xiangjian.view.combinedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;

/**
 * 圆形头像封装
 */
public class CircleAvatarView extends RelativeLayout {

    private ImageView avatarImage;

    public CircleAvatarView(Context context) {
        super(context);
        initView(context);
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.view_circle_avater, this);
        avatarImage = (ImageView) findViewById(R.id.image_avatar);

    }

    /**
     * Returns the bound ImageView; QuestionTeacherHeaderView loads the avatar into it through
     * GlideHelper.
     */
    public ImageView getImage() {
        return avatarImage;
    }

}
