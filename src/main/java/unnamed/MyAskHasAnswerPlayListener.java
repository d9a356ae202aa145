/*
 * Mirrors play service events into the list adapter of the fragment reached through the owning
 * service connection. A newly started item's id becomes the adapter's playing id, and completion
 * is passed on as setPlayComplete.
 */
package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

class MyAskHasAnswerPlayListener implements Mp3PlayService.Listener {
    final MyAskHasAnswerServiceConnection owner;

    MyAskHasAnswerPlayListener(MyAskHasAnswerServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayNew(int itemId) {
        MyAskHasAnswerListFragment.getAdapter(owner.fragment).setPlayingId(itemId);
    }

    @Override
    public void onPlayComplete() {
        MyAskHasAnswerListFragment.getAdapter(owner.fragment).setPlayComplete();
    }
}
