/*
 * Retrofit callback for the first page of promotions. It swaps in the new list, hides the loading
 * views, and sets paging and the footer from the size of the page.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionRefreshCallback implements retrofit2.Callback<List<PromotionListBean>> {

	final PromotionListFragment fragment;

	public PromotionRefreshCallback(PromotionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<PromotionListBean>> call, Response<List<PromotionListBean>> response) {
		// Replaces the whole list with the first page, dropping everything loaded before; a null
		// body leaves an empty list.
		PromotionListFragment.getAdapter(this.fragment).entities = response.body() != null
				? response.body() : new ArrayList<PromotionListBean>();
		PromotionListFragment.getAdapter(this.fragment).notifyDataSetChanged();

		this.fragment.hideLoading();
		// Only a non-null short page disables paging and shows the footer; a full page or a null
		// body enables load-next. For example, 10 items with page size 10 leaves paging on, and 3
		// items turns it off.
		if (response.body() != null && response.body().size() < PromotionListFragment.getPageSize(this.fragment)) {
			PromotionListFragment.getListView(this.fragment).onDisableLoadNext();
			PromotionListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
		} else {
			PromotionListFragment.getListView(this.fragment).onEnableLoadNext();
		}
		PromotionListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure keeps the current list and paging state and only clears the loading view and the
		// spinner.
		this.fragment.showHeadError(t.getMessage());
		this.fragment.hideLoading();
		PromotionListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}
}
