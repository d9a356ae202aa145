/*
 * Acts on the delete confirmation dialog. Both buttons dismiss it, but only the positive button
 * calls the activity's static deleteCourse, which it reaches through the click listener that
 * created it.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

class CourseDeleteDialogListener implements CommonNormalDialog.Listener {
    final CourseDeleteClickListener listener;

    CourseDeleteDialogListener(CourseDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        TeacherCourseEditActivity.deleteCourse(this.listener.activity);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
