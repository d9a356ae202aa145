/*
 * Shows the loaded teacher detail on its screen. The body is stored on the activity first; when it
 * is present the progress bar is hidden, a detail fragment is created from it and added, a course
 * dialog may open, the action and collect state are refreshed and the collect and share buttons
 * appear.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.ui.dialog.TeacherCourseDetailDialog;
import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherDetailLoadCallback implements Callback<TeacherDetailBean> {
	final TeacherDetailActivity activity;

	public TeacherDetailLoadCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<TeacherDetailBean> call, Response<TeacherDetailBean> response) {
		TeacherDetailActivity.setTeacherDetail(activity, response.body());
		// A null body stores null detail; the progress bar is then hidden and the response message
		// is shown.
		if (TeacherDetailActivity.getTeacherDetail(activity) != null) {
			TeacherDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
			TeacherDetailActivity.setDetailFragment(activity, TeacherDetailFragment.create(TeacherDetailActivity.getTeacherDetail(activity)));
			// Only when the screen should show a course first is the course list scanned; the
			// break stops at the first course whose id equals mCourseId, and when no course
			// matches no dialog opens.
			if (activity.isFirstShowCourseDetail) {
				for (int i = 0; i < TeacherDetailActivity.getTeacherDetail(activity).course_list.size(); i++) {
					// 寻找指定ID的课程并显示其详情页
					if (activity.mCourseId == TeacherDetailActivity.getTeacherDetail(activity).course_list.get(i).course_id) {
						new TeacherCourseDetailDialog(activity.mContext, TeacherDetailActivity.getTeacherDetail(activity).teacher.teacher_id, TeacherDetailActivity.getTeacherDetail(activity).course_list.get(i), TeacherDetailActivity.getTeacherDetail(activity).has_order, TeacherDetailActivity.getTeacherDetail(activity)).show();
						break;
					}
				}
			}
			// The fragment goes into R.id.container after any course dialog has been shown.
			activity.getSupportFragmentManager().beginTransaction().add(R.id.container, TeacherDetailActivity.getDetailFragment(activity)).commit();
			// Both refresh calls read the detail stored by setTeacherDetail above, so they come
			// after it.
			TeacherDetailActivity.refreshActionButtonsOf(activity);
			TeacherDetailActivity.refreshCollectIconOf(activity);
			TeacherDetailActivity.getCollectButton(activity).setVisibility(View.VISIBLE);
			TeacherDetailActivity.getShareButton(activity).setVisibility(View.VISIBLE);
		} else {
			TeacherDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
			ToastHelper.ShowToast(response.message(), activity.mContext);
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// A failure whose message equals "Canceled" is not shown; any other message is toasted.
		if (!"Canceled".equals(t.getMessage())) {
			ToastHelper.ShowToast(t.getMessage(), activity.mContext);
		}
	}
}
