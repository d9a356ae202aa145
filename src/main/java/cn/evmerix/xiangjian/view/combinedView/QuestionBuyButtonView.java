/*
 * Shows a buy-or-play button made of a text label and an icon, switching between a paid audio
 * offer, a paid text offer and a ready-to-play audio label. Clicks are routed to the label. The
 * icon can run a looping playing animation, which stopAnimation replaces with a fixed image.
 */
package cn.evmerix.xiangjian.view.combinedView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.utils.StringUtil;

import com.orhanobut.logger.Logger;

public class QuestionBuyButtonView extends RelativeLayout {

    private TextView buyText;
    private ImageView iconView;

    public QuestionBuyButtonView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionBuyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuestionBuyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.view_question_buy_button, this);

        buyText = (TextView) findViewById(R.id.text_buy);
        iconView= (ImageView) findViewById(R.id.image_icon);

    }

    public void showBuyAudioMode(float fee) {
        iconView.setVisibility(VISIBLE);
        // The fee passes through StringUtil.formatNumber before it goes into the price text; the
        // audio offer shows the icon, while the text offer hides it.
        buyText.setText(String.format("想听？%s 元刮开", StringUtil.formatNumber(fee)));
        buyText.setBackgroundResource(R.drawable.shape_button_ready);
    }

    public void showBuyTextMode(float fee) {
        iconView.setVisibility(GONE);
        buyText.setText(String.format("想看？%s 元刮开", StringUtil.formatNumber(fee)));
        buyText.setBackgroundResource(R.drawable.shape_button_ready);
    }

    public void showAudioReadyPayMode(String duration) {
        iconView.setVisibility(VISIBLE);
        // The duration string is inserted as given and followed by a double quote mark, for
        // example "42" gives 42" before the label text. A green background replaces the offer
        // shape.
        buyText.setText(String.format("%s\" 听语音", duration));
        buyText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
    }

    public void setText(String text){
        buyText.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        buyText.setOnClickListener(l);
    }


    /**
     * Set by startAnimation and null until then, which is what stopAnimation checks.
     */
    AnimationDrawable animationDrawable;

    public void startAnimation() {
        iconView.setImageResource(R.drawable.animation_playing_audio);
        // The icon's drawable is cast, so animation_playing_audio must be an animation list.
        // setOneShot(false) makes it loop until stopAnimation.
        animationDrawable = (AnimationDrawable) iconView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        Logger.i("QuestionBuyButtonView: startAnimation");
    }

    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            Logger.i("QuestionBuyButtonView: stopAnimation");
        }
        // The static icon is restored even when no animation was ever started.
        iconView.setImageResource(R.drawable.icon_play_3);
    }
}
