/*
 * Checked-change handler for one course option in the course-selection dialog. When its button
 * becomes checked, it writes the course title and the per-session price into the dialog's header
 * views.
 */
package unnamed;

import android.widget.CompoundButton;

import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.ui.dialog.SelectCourseDialog;
import cn.evmerix.xiangjian.utils.StringUtil;

import com.orhanobut.logger.Logger;

/**
 * 选择课程条目点击事件
 */
public class SelectCourseCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SelectCourseDialog dialog;
    final TeacherDetailBean.CourseListBean bean;

    public SelectCourseCheckedListener(SelectCourseDialog dialog, TeacherDetailBean.CourseListBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.i("b:", String.valueOf(isChecked));
        Logger.i("compoundButton.isChecked():", String.valueOf(buttonView.isChecked()));
        // The button's current state is read rather than the isChecked argument. Calling
        // setChecked with the state the button already has makes CompoundButton send no new
        // callback, so these calls do not recurse.
        if (buttonView.isChecked()) {
            buttonView.setChecked(true);
            SelectCourseDialog.getTitleView(dialog).setText("已选：" + bean.title);
            String template;
            // Courses flagged HAS_PROMOTION show promotion_cost, and other courses show cost. For
            // example, if formatNumber yields "80", the subtitle reads ￥80/次.
            if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
                template = StringUtil.formatNumber(bean.promotion_cost);
            } else {
                template = StringUtil.formatNumber(bean.cost);
            }
            SelectCourseDialog.getSubtitleView(dialog).setText(String.format("￥%s/次", template));
        } else {
            // Unchecking leaves the title and subtitle showing the last course that was checked.
            buttonView.setChecked(false);
        }
    }
}
