/*
 * Runnable that, when run, tells the conversation fragment's list adapter to redraw, reaching the
 * fragment through the owning message listener.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

class ConversationNotifyDelayedRunnable implements Runnable {

	final ConversationMessageListener owner;

	ConversationNotifyDelayedRunnable(ConversationMessageListener listener) {
		this.owner = listener;
	}

	/**
	 * Reads the fragment from the owner at run time, so it uses whatever fragment the listener
	 * holds then.
	 */
	public void run() {
		ConversationFragment.getAdapter(this.owner.fragment).notifyDataSetChanged();
	}
}
