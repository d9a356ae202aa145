/*
 * When run, makes the conversation fragment's adapter redraw its rows, reaching the fragment
 * through the message listener given at construction.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

class ConversationNotifyRunnable implements Runnable {

	final ConversationMessageListener owner;

	ConversationNotifyRunnable(ConversationMessageListener listener) {
		this.owner = listener;
	}

	public void run() {
		ConversationFragment.getAdapter(this.owner.fragment).notifyDataSetChanged();
	}
}
