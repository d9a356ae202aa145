/*
 * Page-change listener for the home pager that loads a new background for the selected topic.
 * Scroll and scroll-state events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.ui.fragment.MainHomeFragment;

public class MainHomePageChangeListener implements ViewPager.OnPageChangeListener {

	final MainHomeFragment fragment;

	public MainHomePageChangeListener(final MainHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The selected position indexes straight into the fragment's topic list, so pages and
		// topics must match one to one, and the topic's image is passed on to loadBackground.
		MainHomeFragment.loadBackground(this.fragment, ((TopicBean) MainHomeFragment.getTopics(this.fragment).get(position)).image);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
