/*
 * Retrofit callback for the first page of the news feed. It replaces the adapter's list with the
 * response, hides the loading views, and enables or disables paging depending on whether the page
 * is full.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedRefreshCallback implements retrofit2.Callback<List<NewFeedBean>> {

	final NewsFeedListFragment fragment;

	public NewsFeedRefreshCallback(NewsFeedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<NewFeedBean>> call, Response<List<NewFeedBean>> response) {
		// A null body shows the message and clears the loading views but keeps the list that was
		// already shown.
		if (response.body() == null) {
			this.fragment.showHeadError(response.message());
			this.fragment.hideLoading();
			NewsFeedListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
			return;
		}
		// The body list becomes the adapter's list itself, dropping all pages loaded before.
		NewsFeedListFragment.getAdapter(this.fragment).entities = response.body();
		NewsFeedListFragment.getAdapter(this.fragment).notifyDataSetChanged();
		this.fragment.hideLoading();
		// e.g. with page size 10, 10 items enables load-next and 9 disables it, because a short
		// page is the last.
		if (response.body().size() < NewsFeedListFragment.getPageSize(this.fragment)) {
			NewsFeedListFragment.getListView(this.fragment).onDisableLoadNext();
		} else {
			NewsFeedListFragment.getListView(this.fragment).onEnableLoadNext();
		}
		NewsFeedListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure prints the stack trace, shows the message and clears both loading indicators,
		// leaving the list and the paging state unchanged.
		t.printStackTrace();
		this.fragment.showHeadError(t.getMessage());
		this.fragment.hideLoading();
		NewsFeedListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
	}
}
