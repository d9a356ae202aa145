/*
 * Shows the example for filling in a topic. It inflates the shared sample layout, fills its title
 * and body from the course strings, wires the close button to a dismiss listener, and sizes the
 * window to part of the screen. A tap outside also closes it.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import unnamed.SampleCourseInfoDismissListener;

/**
 * 填写话题时的示例
 */
public class SampleCourseInfoDialog extends Dialog {
    private View contentView;

    public SampleCourseInfoDialog(Context context) {
        super(context, R.style.fig_dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sample_info, null);

        ((TextView) contentView.findViewById(R.id.dialog_sample_title)).setText(R.string.dialog_sample_course_title);
        ((TextView) contentView.findViewById(R.id.dialog_sample_content)).setText(R.string.dialog_sample_course_content);
        contentView.findViewById(R.id.dialog_sample_close).setOnClickListener(new SampleCourseInfoDismissListener(this));

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The size comes from display pixels, and the int cast truncates the float product. On a
        // 1080×1920 screen the window becomes 918×1344 pixels.
        getWindow().setLayout((int) (metrics.widthPixels * 0.85f), (int) (metrics.heightPixels * 0.7f));
    }
}
