/*
 * Retrofit callback for a promotion next-page request. It appends the returned items, then either
 * keeps paging or stops and shows the footer text.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionLoadMoreCallback implements retrofit2.Callback<List<PromotionListBean>> {

	final PromotionListFragment fragment;

	public PromotionLoadMoreCallback(PromotionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<PromotionListBean>> call, Response<List<PromotionListBean>> response) {
		// A null body is sent through onFailure with the response message, so both paths show the
		// error, disable paging and show the footer.
		if (response.body() == null) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		PromotionListFragment.getAdapter(this.fragment).entities.addAll(response.body());
		PromotionListFragment.getAdapter(this.fragment).notifyDataSetChanged();

		// Items are appended before paging is decided. A short page, e.g. 4 items with page size
		// 10, disables load-next and shows the footer; a full page calls onLoadComplete.
		if (response.body().size() < PromotionListFragment.getPageSize(this.fragment)) {
			PromotionListFragment.getListView(this.fragment).onDisableLoadNext();
			PromotionListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
		} else {
			PromotionListFragment.getListView(this.fragment).onLoadComplete();
		}
		PromotionListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure keeps the items already loaded and does not touch the refresh spinner.
		this.fragment.showHeadError(t.getMessage());
		PromotionListFragment.getListView(this.fragment).onDisableLoadNext();
		PromotionListFragment.getFooterText(this.fragment).setVisibility(View.VISIBLE);
	}
}
