/*
 * Load-more hook for the promotion list that hands each next-page request to the fragment's
 * requestNextPage.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;

import com.imengduo.loadmore.OnLoadNextListener;

public class PromotionLoadNextListener implements OnLoadNextListener {

	final PromotionListFragment fragment;

	public PromotionLoadNextListener(PromotionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadNext() {
		PromotionListFragment.requestNextPage(fragment);
	}
}
