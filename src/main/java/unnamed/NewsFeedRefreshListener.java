/*
 * Swipe-to-refresh hook for the news feed. Each pull asks the fragment to request its first page
 * again.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;

public class NewsFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final NewsFeedListFragment fragment;

	public NewsFeedRefreshListener(NewsFeedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		NewsFeedListFragment.requestFirstPage(fragment);
	}
}
