/*
 * Bottom sheet giving one course's title, price, duration and description, with a buy button that
 * leads to order submission. The constructor inflates the layout, binds the views and fills them
 * from the course. It then sizes the window to full screen width and 70% of screen height.
 * fillData hides the buy button when the signed-in user is the teacher or when the teacher's
 * buy_time has not yet passed. onClick either blocks buying while hasUnfinishedOrder is set or
 * opens OrderSubmitActivity.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

public class TeacherCourseDetailDialog extends Dialog implements View.OnClickListener {
    TeacherDetailBean.CourseListBean course;

    View contentView;

    private LinearLayout contentLayout;

    private AppCompatImageButton closeButton;
    private AppCompatTextView titleView;
    private AppCompatTextView priceView;
    private AppCompatTextView durationView;
    private AppCompatTextView descriptionView;
    private AppCompatButton buyButton;

    private Context context;
    private int teacherUserId;
    private TeacherDetailBean teacher;
    private boolean hasUnfinishedOrder;

    public TeacherCourseDetailDialog(Context context, int teacherUserId, TeacherDetailBean.CourseListBean course, boolean hasUnfinishedOrder, TeacherDetailBean teacher) {
        super(context, R.style.bottom_pop_dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_teacher_course_detail, null);
        this.course = course;
        this.teacher = teacher;
        this.teacherUserId = teacherUserId;
        this.context = context;
        this.hasUnfinishedOrder = hasUnfinishedOrder;

        initViews();
        fillData();
        setContentView(contentView);

        int width = MyApplication.getInstance().getScreenWidth();
        // Height is 70% of the stored screen height, truncated to an int: a 1920-pixel screen
        // gives 1344.
        int height = (int) (MyApplication.getInstance().getScreenHeight() * 0.70f);
        Logger.i("width:" + width);
        Logger.i("height:" + height);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(getWindow().getAttributes());
        p.width = width;
        p.height = height;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void fillData() {
        titleView.setText(course.title);
        String priceText;
        // The promotional price is shown only when promotion equals HAS_PROMOTION; any other value
        // falls back to the regular cost. If the formatted number were "199", the label reads "199
        // 元/次".
        if (course.promotion==PromotionListBean.HAS_PROMOTION) {
            priceText = StringUtil.formatNumber(course.promotion_cost);
        } else {
            priceText = StringUtil.formatNumber(course.cost);
        }
        priceView.setText(String.format("%s 元/次", priceText));
        durationView.setText(course.duration);
        descriptionView.setText(course.description);
        // isAppLogin is checked first, and && stops there, so getUser is never read when nobody is
        // signed in.
        if (AccountHelper.isAppLogin() && AccountHelper.getUser().user_id==teacherUserId) {
            buyButton.setVisibility(View.GONE);
        }
        long time = CommonUtil.phpTimeStamp2Java(teacher.buy_time);
        // buy_time is converted by CommonUtil.phpTimeStamp2Java before the comparison; the button
        // is hidden until the current time passes it, including at the exact moment. Neither check
        // ever makes the button visible again, so once hidden it stays hidden.
        if (System.currentTimeMillis() <= time) {
            buyButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        contentLayout = (LinearLayout) contentView.findViewById(R.id.linear_layout_content);
        closeButton = (AppCompatImageButton) contentView.findViewById(R.id.button_close);
        titleView = (AppCompatTextView) contentView.findViewById(R.id.text_view_name);
        priceView = (AppCompatTextView) contentView.findViewById(R.id.text_view_subtitle);
        durationView = (AppCompatTextView) contentView.findViewById(R.id.text_view_duration);
        descriptionView = (AppCompatTextView) contentView.findViewById(R.id.text_view_description);
        buyButton = (AppCompatButton) contentView.findViewById(R.id.button_confirm);

        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == buyButton) {
            // Proceeds only when isLoginAndOpenLogin returns true; otherwise the click does
            // nothing further here.
            if (AccountHelper.isLoginAndOpenLogin(context)) {
                // The error path casts context to TeacherDetailActivity, so a dialog created from
                // any other context throws ClassCastException when hasUnfinishedOrder is true. The
                // dialog stays open in that case.
                if (hasUnfinishedOrder) {
                    ((TeacherDetailActivity) context).showHeadError();
                    ToastHelper.ShowToast("您和导师的上次约见还未完成，请完成后再约", context);
                } else {
                    OrderSubmitActivity.open(context, teacherUserId, course);
                    dismiss();
                }
            }
        }
    }
}
