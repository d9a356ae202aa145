/*
 * Opens the course-creation screen from the course manager list with a plain explicit intent. No
 * extras are passed and no result is awaited; the add screen's callback reports success by posting
 * CourseCreateSuccessEvent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseAddActivity;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;

public class CourseManagerAddClickListener implements View.OnClickListener {
    final TeacherCourseManagerListActivity activity;

    public CourseManagerAddClickListener(TeacherCourseManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext,
                TeacherCourseAddActivity.class);

        activity.startActivity(intent);
    }
}
