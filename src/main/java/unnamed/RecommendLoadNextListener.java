/*
 * Load-more hook for the recommendation list that hands each next-page request to the fragment's
 * requestNextPage.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

import com.imengduo.loadmore.OnLoadNextListener;

public class RecommendLoadNextListener implements OnLoadNextListener {

	final RecommendListFragment fragment;

	public RecommendLoadNextListener(RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadNext() {
		RecommendListFragment.requestNextPage(fragment);
	}
}
