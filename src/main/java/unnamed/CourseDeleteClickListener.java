/*
 * Asks for confirmation before a course is deleted. A click builds a two-button dialog whose
 * listener, CourseDeleteDialogListener, starts the delete only from the positive button.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

public class CourseDeleteClickListener implements View.OnClickListener {
    final TeacherCourseEditActivity activity;

    public CourseDeleteClickListener(TeacherCourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog listener is given this object so that it can reach the activity later.
        CommonNormalDialog dialog = new CommonNormalDialog(activity.mContext, new CourseDeleteDialogListener(this));
        dialog.setTitle("提示");
        dialog.setNegativeText("朕再斟酌下");
        dialog.setPositiveText("我意已决");
        dialog.setContent("删除该话题？");
        dialog.show();
    }
}
