/*
 * Swipe-to-refresh handler for the conversation list that reloads through the fragment's refresh
 * method and then turns the spinner off itself.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

public class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ConversationFragment fragment;

	public ConversationRefreshListener(final ConversationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
		// The spinner is cleared as soon as refresh returns, not by a later result callback.
		ConversationFragment.getRefreshLayout(fragment).setRefreshing(false);
	}
}
