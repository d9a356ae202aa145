package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;

/**
 * Forwards play events to the adapter so it can mark the playing item.
 */
class PlayServiceListener implements Mp3PlayService.Listener {
    final QuestionListServiceConnection connection;

    @Override
    public void onPlayNew(int channelId) {
        connection.fragment.getAdapter().setPlayingId(channelId);
    }

    @Override
    public void onPlayComplete() {
        connection.fragment.getAdapter().setPlayComplete();
    }

    PlayServiceListener(QuestionListServiceConnection connection) {
        this.connection = connection;
    }
}
