/*
 * Listener that the news feed adapter calls with the position of the clicked row, holding a
 * reference to the news feed fragment.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.NewsFeedAdapter;
import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;

public class NewsFeedItemListener implements NewsFeedAdapter.Listener {

	final NewsFeedListFragment fragment;

	public NewsFeedItemListener(NewsFeedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemOnClick(int position) {

	}
}
