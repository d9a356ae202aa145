/*
 * Retrofit callback for a recommendation next-page request. It settles the paging state, stops the
 * spinner and appends any returned items.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendLoadMoreCallback implements retrofit2.Callback<List<RecommendListBean>> {

	final RecommendListFragment fragment;

	public RecommendLoadMoreCallback(RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<RecommendListBean>> call, Response<List<RecommendListBean>> response) {
		// Paging is decided before items are added. A non-null short page, e.g. 6 items with page
		// size 10, disables load-next and shows the footer; a null body or a full page calls
		// onLoadComplete.
		if (response.body() != null && response.body().size() < RecommendListFragment.getPageSize(this.fragment)) {
			RecommendListFragment.getListView(this.fragment).onDisableLoadNext();
			RecommendListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
		} else {
			RecommendListFragment.getListView(this.fragment).onLoadComplete();
		}
		RecommendListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
		// A null body adds nothing, yet the adapter is still told to redraw.
		if (response.body() != null) {
			RecommendListFragment.getAdapter(this.fragment).entities.addAll(response.body());
		}
		RecommendListFragment.getAdapter(this.fragment).notifyDataSetChanged();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure keeps the items already loaded, disables paging and shows the footer, and does
		// not touch the spinner.
		this.fragment.showHeadError(t.getMessage());
		RecommendListFragment.getListView(this.fragment).onDisableLoadNext();
		RecommendListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
	}
}
