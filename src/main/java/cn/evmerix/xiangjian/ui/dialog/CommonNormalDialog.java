/*
 * Confirmation dialog sized to a share of the screen width. The title, content and button texts
 * and colors can be changed after construction. Both buttons go to one onClick, which reports the
 * press to the Listener along with this dialog. The listener decides what happens next, including
 * whether the dialog closes. The content line can be hidden for a title-only prompt.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

/**
 * 通用确认框：标题、内容、确认和取消两个按钮。确认默认红色，取消默认蓝色
 */
public class CommonNormalDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Context context;
    private Listener listener;

    private TextView titleView;
    private TextView contentTextView;
    private TextView positiveView;
    private TextView negativeView;

    public CommonNormalDialog(Context context, Listener listener) {
        super(context, R.style.fig_dialog);
        this.context = context;
        // Must not be null, since onClick calls it without a check.
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_normal, null);

        // Needs contentView inflated first, since every view is found inside it.
        initViews();

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // 宽度为屏幕的 80%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        // On a screen 1080 px wide the dialog is 864 px wide, and its height wraps the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
        contentTextView = (TextView) contentView.findViewById(R.id.dialog_common_content);
        positiveView = (TextView) contentView.findViewById(R.id.dialog_common_positive);
        negativeView = (TextView) contentView.findViewById(R.id.dialog_common_negative);

        // Both buttons share this class's onClick, which tells them apart by identity.
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentTextView.setText(content);
        // Makes the line visible in case hideContent hid it earlier.
        contentTextView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        // GONE removes the line's space, leaving only the title and the buttons.
        contentTextView.setVisibility(View.GONE);
    }

    public void setPositiveText(String text) {
        positiveView.setText(text);
    }

    public void setNegativeText(String text) {
        negativeView.setText(text);
    }

    public void setPositiveBuleColor() {
        // Colors are resolved through the stored context from the app's color resources.
        positiveView.setTextColor(ContextCompat.getColor(context, R.color.dialog_common_blue));
    }

    public void setNegativeGrayColor() {
        // Changes only the text color of the negative button; its text stays the same.
        negativeView.setTextColor(ContextCompat.getColor(context, R.color.dialog_common_gray));
    }

    @Override
    public void onClick(View v) {
        // 关闭与否由 listener 决定
        if (v == positiveView) {
            // The dialog is passed so the listener can dismiss it.
            listener.onPositive(this);
        } else if (v == negativeView) {
            listener.onNegative(this);
        }
    }

    public interface Listener {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }
}
