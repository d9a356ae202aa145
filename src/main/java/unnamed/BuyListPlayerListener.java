/*
 * Passes player events on to the bought-question adapter so that it can mark the row being played
 * and clear that mark at the end. It reaches the activity through the service connection that
 * created it.
 */
package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

class BuyListPlayerListener implements Mp3PlayService.Listener{
    final BuyListServiceConnection connection;

    BuyListPlayerListener(BuyListServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onPlayNew(int id) {
        QuestionListBuyActivity.getAdapter(connection.activity).setPlayingId(id);
    }

    @Override
    public void onPlayComplete() {
        QuestionListBuyActivity.getAdapter(connection.activity).setPlayComplete();
    }
}
