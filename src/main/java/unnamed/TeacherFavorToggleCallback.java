/*
 * Finishes a favourite toggle for the teacher on the detail screen. On success it flips the
 * locally stored collected flag, shows a matching toast, refreshes the collect icon and posts a
 * FavorListChangeEvent on the default event bus.
 */
package unnamed;

import cn.evmerix.xiangjian.event.FavorListChangeEvent;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherFavorToggleCallback implements Callback<JSONObject> {
	final TeacherDetailActivity activity;

	public TeacherFavorToggleCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		// An unsuccessful response leaves the flag unchanged and shows the response message.
		if (!response.isSuccessful()) {
			ToastHelper.ShowToast(response.message(), activity.mContext);
			return;
		}
		// 修改结果
		TeacherDetailActivity.getTeacherDetail(activity).teacher.collected = !TeacherDetailActivity.getTeacherDetail(activity).teacher.collected;
		if (TeacherDetailActivity.getTeacherDetail(activity).teacher.collected)
			ToastHelper.ShowToast("已收藏", activity.mContext);
		else
			ToastHelper.ShowToast("取消收藏", activity.mContext);
		TeacherDetailActivity.refreshCollectIconOf(activity);

		// 发送收藏列表变化消息
		EventBus.getDefault().post(new FavorListChangeEvent());
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);
	}
}
