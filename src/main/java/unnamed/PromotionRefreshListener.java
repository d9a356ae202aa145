/*
 * Swipe-to-refresh hook for the promotion list. Each pull asks the fragment to request its first
 * page again.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;

public class PromotionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final PromotionListFragment fragment;

	public PromotionRefreshListener(PromotionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		PromotionListFragment.requestFirstPage(fragment);
	}
}
