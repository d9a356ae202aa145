/*
 * Relays play service events to the adapter of the fragment held by the owning
 * MyQuestionHasAnswerServiceConnection. A new item's id is passed to setPlayingId, and the end of
 * playback is passed to setPlayComplete.
 */
package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

class MyQuestionHasAnswerPlayListener implements Mp3PlayService.Listener {
    final MyQuestionHasAnswerServiceConnection owner;

    MyQuestionHasAnswerPlayListener(MyQuestionHasAnswerServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayNew(int itemId) {
        MyQuestionHasAnswerListFragment.getAdapter(owner.fragment).setPlayingId(itemId);
    }

    @Override
    public void onPlayComplete() {
        MyQuestionHasAnswerListFragment.getAdapter(owner.fragment).setPlayComplete();
    }
}
