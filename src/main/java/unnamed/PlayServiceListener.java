/*
 * Forwards playback events from the MP3 service to the question list adapter, reached through the
 * service connection's fragment, so the adapter learns which item is playing and when playback
 * completes.
 */
package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

class PlayServiceListener implements Mp3PlayService.Listener {
    final QuestionListServiceConnection connection;

    @Override
    public void onPlayNew(int channelId) {
        QuestionListFragment.getAdapter(connection.fragment).setPlayingId(channelId);
    }

    @Override
    public void onPlayComplete() {
        QuestionListFragment.getAdapter(connection.fragment).setPlayComplete();
    }

    PlayServiceListener(QuestionListServiceConnection connection) {
        this.connection = connection;
    }
}
