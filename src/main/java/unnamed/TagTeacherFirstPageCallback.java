/*
 * Fills the tag teacher list with the first page of results. The response replaces the adapter's
 * entities and the list is redrawn; load-next is then disabled or enabled depending on whether the
 * page came back short, and the loading view is hidden.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagTeacherFirstPageCallback implements Callback<List<RecommendListBean>> {
	final TagTeacherListActivity activity;

	public TagTeacherFirstPageCallback(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<List<RecommendListBean>> call, Response<List<RecommendListBean>> response) {
		// This replaces the entities outright; a null body leaves the adapter holding an empty list.
		TagTeacherListActivity.getAdapter(activity).entities = response.body() != null
				? response.body() : new ArrayList<RecommendListBean>();
		TagTeacherListActivity.getAdapter(activity).notifyDataSetChanged();
		// With a page size of 10, 7 items disable load-next and show the footer, while 10 items or
		// a null body keep it enabled.
		if (response.body() != null && response.body().size() < TagTeacherListActivity.getPageSize(activity)) {
			TagTeacherListActivity.getListView(activity).onDisableLoadNext();
			TagTeacherListActivity.getFooterTextView(activity).setVisibility(View.VISIBLE);
		} else {
			TagTeacherListActivity.getListView(activity).onEnableLoadNext();
		}
		activity.hideLoading();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);
		activity.hideLoading();
	}
}
