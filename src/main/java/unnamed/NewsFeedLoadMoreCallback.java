/*
 * Retrofit callback for a news feed next-page request. It appends the returned items to the
 * adapter and tells the load-more list whether more pages may follow.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedLoadMoreCallback implements retrofit2.Callback<List<NewFeedBean>> {

	final NewsFeedListFragment fragment;

	public NewsFeedLoadMoreCallback(NewsFeedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<List<NewFeedBean>> call, Response<List<NewFeedBean>> response) {
		// A non-success status or a null body shows the response message in the header and
		// disables further paging. The list and the refresh spinner are left as they are.
		if (!response.isSuccessful() || response.body() == null) {
			this.fragment.showHeadError(response.message());
			NewsFeedListFragment.getListView(this.fragment).onDisableLoadNext();
			return;
		}
		// A page shorter than the page size ends paging, e.g. 7 items with page size 10 calls
		// onLoadEnd; a full page calls onLoadComplete instead.
		if (response.body().size() < NewsFeedListFragment.getPageSize(this.fragment)) {
			NewsFeedListFragment.getListView(this.fragment).onLoadEnd();
		} else {
			NewsFeedListFragment.getListView(this.fragment).onLoadComplete();
		}

		NewsFeedListFragment.getRefreshLayout(this.fragment).setRefreshing(false);

		// New items are added after those already loaded, then the adapter is told to redraw.
		NewsFeedListFragment.getAdapter(this.fragment).entities.addAll(response.body());
		NewsFeedListFragment.getAdapter(this.fragment).notifyDataSetChanged();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// A network failure is handled like an error response: the message is shown and paging is
		// disabled.
		this.fragment.showHeadError(t.getMessage());
		NewsFeedListFragment.getListView(this.fragment).onDisableLoadNext();
	}
}
