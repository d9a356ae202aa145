/*
 * Swipe-to-refresh hook for the recommendation list. Each pull asks the fragment to request its
 * first page again.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

public class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final RecommendListFragment fragment;

	public RecommendRefreshListener(RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		RecommendListFragment.requestFirstPage(fragment);
	}
}
