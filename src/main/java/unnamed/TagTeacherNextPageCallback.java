/*
 * Appends a further page of tag teacher results: it decides from the page size whether paging
 * continues, adds any returned entries to the adapter and redraws the list.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagTeacherNextPageCallback implements Callback<List<RecommendListBean>> {
	final TagTeacherListActivity activity;

	public TagTeacherNextPageCallback(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<List<RecommendListBean>> call, Response<List<RecommendListBean>> response) {
		// A short page, e.g. 4 items against a page size of 10, ends paging and shows the footer;
		// a full page or a null body only marks this load complete.
		if (response.body() != null && response.body().size() < TagTeacherListActivity.getPageSize(activity)) {
			TagTeacherListActivity.getListView(activity).onDisableLoadNext();
			TagTeacherListActivity.getFooterTextView(activity).setVisibility(View.VISIBLE);
		} else {
			TagTeacherListActivity.getListView(activity).onLoadComplete();
		}
		// A null body adds nothing, but the adapter is still notified below.
		if (response.body() != null)
			TagTeacherListActivity.getAdapter(activity).entities.addAll(response.body());
		TagTeacherListActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);
		TagTeacherListActivity.getListView(activity).onDisableLoadNext();
		TagTeacherListActivity.getFooterTextView(activity).setVisibility(View.VISIBLE);
	}
}
