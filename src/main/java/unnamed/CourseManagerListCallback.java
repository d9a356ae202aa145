/*
 * Loads the teacher's course lists into the manager screen. The reply is stored on the activity,
 * each ok entry whose id also appears among the wait or reject entries is flagged, and then the
 * tabs are refreshed. A null body or a failure shows a header error and stops the spinner, leaving
 * the stored bean, the tabs and the loading view as they were.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.CourseListApiBean;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseManagerListCallback implements Callback<CourseListApiBean> {
    final TeacherCourseManagerListActivity activity;

    public CourseManagerListCallback(TeacherCourseManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CourseListApiBean> call, Response<CourseListApiBean> response) {
        if (response.body() == null) {
            // Keeps the previously stored lists, as on failure.
            activity.showHeadError(response.message());
            activity.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The bean is stored before the loops, so every getter below reads this same reply; its
        // ok, wait and reject lists have to be non-null, or size() throws.
        TeacherCourseManagerListActivity.setCourseListBean(activity, response.body());

        // Each ok course is compared with every wait and reject entry. For example, 20 ok, 3 wait
        // and 2 reject entries take up to 100 comparisons, and an id of 7 found in both ok and
        // wait sets isNewChangeInCheck on that ok entry.
        for (int i = 0; i < TeacherCourseManagerListActivity.getCourseListBean(activity).ok.size(); i++) {
            for (int j = 0; j < TeacherCourseManagerListActivity.getCourseListBean(activity).wait.size(); j++) {
                if (TeacherCourseManagerListActivity.getCourseListBean(activity).ok.get(i).id == TeacherCourseManagerListActivity.getCourseListBean(activity).wait.get(j).id) {
                    TeacherCourseManagerListActivity.getCourseListBean(activity).ok.get(i).isNewChangeInCheck = true;
                    // One match is enough to set the flag, so the search stops at the first one.
                    break;
                }
            }

            for (int j = 0; j < TeacherCourseManagerListActivity.getCourseListBean(activity).reject.size(); j++) {
                if (TeacherCourseManagerListActivity.getCourseListBean(activity).ok.get(i).id == TeacherCourseManagerListActivity.getCourseListBean(activity).reject.get(j).id) {
                    TeacherCourseManagerListActivity.getCourseListBean(activity).ok.get(i).isNewChangeInReject = true;
                    break;
                }
            }
        }

        // The tabs are refreshed only after the flags are set, so they see the flagged ok entries.
        TeacherCourseManagerListActivity.refreshTabs(activity);

        // hideLoading is called only on this success path.
        activity.hideLoading();
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
