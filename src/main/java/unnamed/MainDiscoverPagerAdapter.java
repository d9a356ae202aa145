/*
 * Pager adapter for the discover screen with three tab fragments: recommendations, news feed and
 * promotions. The page count and titles come from fields on the discover fragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.fragment.MainDiscoverFragment;
import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;
import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

public class MainDiscoverPagerAdapter extends FragmentPagerAdapter {

	final MainDiscoverFragment fragment;

	public MainDiscoverPagerAdapter(MainDiscoverFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment for position 0, 1 or 2; any other position returns null.
		return position == 0 ? new RecommendListFragment() : (position == 1 ? new NewsFeedListFragment() : (position == 2 ? new PromotionListFragment() : null));
	}

	@Override
	public int getCount() {
		// Read live from the fragment, so a change to pageCount takes effect on the next query.
		return this.fragment.pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// pageTitle needs an entry for every index below pageCount.
		return this.fragment.pageTitle[position];
	}
}
