/*
 * Load-more hook for the news feed list that hands each next-page request to the fragment's
 * requestNextPage.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;

import com.imengduo.loadmore.OnLoadNextListener;

public class NewsFeedLoadNextListener implements OnLoadNextListener {

	final NewsFeedListFragment fragment;

	public NewsFeedLoadNextListener(NewsFeedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadNext() {
		NewsFeedListFragment.requestNextPage(fragment);
	}
}
