/*
 * Turns a swipe-to-refresh gesture on the course manager screen into a call to the activity's
 * static reloadCourseList helper.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;

public class CourseManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TeacherCourseManagerListActivity activity;

    public CourseManagerRefreshListener(TeacherCourseManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TeacherCourseManagerListActivity.reloadCourseList(activity);
    }
}
