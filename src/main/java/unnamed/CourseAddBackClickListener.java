/*
 * Closes the course-creation screen when the clicked view is tapped, by finishing the activity it
 * holds; the view is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseAddActivity;

public class CourseAddBackClickListener implements View.OnClickListener {
    final TeacherCourseAddActivity activity;

    public CourseAddBackClickListener(TeacherCourseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
