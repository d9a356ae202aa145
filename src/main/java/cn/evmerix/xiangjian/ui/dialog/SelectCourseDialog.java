/*
 * Shows a teacher's courses as a single-choice radio list and, on confirm, opens order submission
 * for the chosen course. The constructor builds everything before the dialog is shown. It inflates
 * the layout, looks up the views, adds one radio button per entry of teacher.course_list, checks
 * the first, then sets the window to full width. Each button carries its course as its tag, which
 * onClick reads back to learn what was picked.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;

import unnamed.SelectCourseCheckedListener;

public class SelectCourseDialog extends Dialog implements View.OnClickListener {
    View contentView;
    private LayoutInflater inflater;

    private Context context;
    private TeacherDetailBean teacher;

    private AppCompatImageButton closeButton;
    private RadioGroup courseRadioGroup;
    private AppCompatTextView titleView;
    private AppCompatTextView subtitleView;
    private AppCompatButton confirmButton;

    /**
     * Static accessor so code outside this class can reach the private title view; getSubtitleView
     * below does the same for the subtitle.
     */
    public static AppCompatTextView getTitleView(SelectCourseDialog dialog) {
        return dialog.titleView;
    }

    public static AppCompatTextView getSubtitleView(SelectCourseDialog dialog) {
        return dialog.subtitleView;
    }

    public SelectCourseDialog(Context context, TeacherDetailBean teacher) {
        super(context, R.style.fig_dialog);
        this.teacher = teacher;
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_select_course, null);

        // initViews must run before populateCourses, which adds buttons to courseRadioGroup and
        // would hit a null group otherwise.
        initViews();
        populateCourses();

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void populateCourses() {
        // One params object is shared by every button, giving each a 12dp top margin converted to
        // pixels for this screen's density.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) CommonUtil.convertDpToPixel(12, getContext()), 0, 0);
        for (int i = 0; i < teacher.course_list.size(); i++) {
            courseRadioGroup.addView(createCourseView(teacher.course_list.get(i)), params);
        }
        // With an empty course list nothing is checked, so a later confirm click finds no checked
        // view and does nothing. Checking the first button also fires its
        // SelectCourseCheckedListener while the constructor is still running.
        if (courseRadioGroup.getChildCount() > 0) {
            courseRadioGroup.check(courseRadioGroup.getChildAt(0).getId());
        }
    }

    private View createCourseView(TeacherDetailBean.CourseListBean course) {
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.layout_radio_button_course_item, null);
        radioButton.setText(course.title);
        // The tag is how onClick recovers the course behind the checked button.
        radioButton.setTag(course);
        radioButton.setOnCheckedChangeListener(new SelectCourseCheckedListener(this, course));
        return radioButton;
    }

    private void initViews() {
        closeButton = (AppCompatImageButton) contentView.findViewById(R.id.button_close);
        courseRadioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group_course);
        titleView = (AppCompatTextView) contentView.findViewById(R.id.text_view_course_title);
        subtitleView = (AppCompatTextView) contentView.findViewById(R.id.text_view_subtitle);
        confirmButton = (AppCompatButton) contentView.findViewById(R.id.button_confirm);


        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            if (AccountHelper.isLoginAndOpenLogin(context)) {
                // The checked id is looked up inside the group; if no button is checked,
                // selectedView is null and the click is ignored with the dialog left open.
                int viewId = courseRadioGroup.getCheckedRadioButtonId();
                View selectedView = courseRadioGroup.findViewById(viewId);
                if (selectedView != null) {
                    dismiss();
                    TeacherDetailBean.CourseListBean course = (TeacherDetailBean.CourseListBean) selectedView.getTag();
                    OrderSubmitActivity.open(context, teacher.teacher.teacher_id, course);
                }
            }
        }
    }
}
