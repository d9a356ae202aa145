/*
 * Closes the course-edit screen when the clicked view is tapped, by finishing the activity it
 * holds; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;

public class CourseEditBackClickListener implements View.OnClickListener {
    final TeacherCourseEditActivity activity;

    public CourseEditBackClickListener(TeacherCourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
