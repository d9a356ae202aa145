/*
 * Closes the course manager list screen when the clicked view is tapped, by finishing the activity
 * it holds; the view is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;

public class CourseManagerBackClickListener implements View.OnClickListener {
    final TeacherCourseManagerListActivity activity;

    public CourseManagerBackClickListener(TeacherCourseManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
