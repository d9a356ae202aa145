/*
 * Retrofit callback for the first page of recommendations. It swaps in the new list, hides the
 * loading views, and sets paging and the footer from the size of the page.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendRefreshCallback implements retrofit2.Callback<List<RecommendListBean>> {

	final RecommendListFragment fragment;

	public RecommendRefreshCallback(RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<RecommendListBean>> call, Response<List<RecommendListBean>> response) {
		// Replaces the whole list with the first page, dropping everything loaded before; a null
		// body leaves an empty list.
		RecommendListFragment.getAdapter(this.fragment).entities = response.body() != null
				? response.body() : new ArrayList<RecommendListBean>();
		RecommendListFragment.getAdapter(this.fragment).notifyDataSetChanged();

		this.fragment.hideLoading();
		// Only a non-null short page disables paging and shows the footer; a full page or a null
		// body enables load-next. For example, 10 items with page size 10 leaves paging on, and 2
		// items turns it off.
		if (response.body() != null && response.body().size() < RecommendListFragment.getPageSize(this.fragment)) {
			RecommendListFragment.getListView(this.fragment).onDisableLoadNext();
			RecommendListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
		} else {
			RecommendListFragment.getListView(this.fragment).onEnableLoadNext();
		}
		RecommendListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure keeps the current list and paging state and only clears the loading view and the
		// spinner.
		this.fragment.showHeadError(t.getMessage());
		this.fragment.hideLoading();
		RecommendListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}
}
