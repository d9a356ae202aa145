/*
 * Links the bought-question screen to the MP3 play service. When the service connects, it stores
 * the binder on the activity, takes the service out of the binder, and registers a player listener
 * so that playback events reach the list adapter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

import com.orhanobut.logger.Logger;

public class BuyListServiceConnection implements ServiceConnection {
    final QuestionListBuyActivity activity;

    public BuyListServiceConnection(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d("onServiceConnected");
        // The cast relies on the bound service returning Mp3PlayService.MyBinder; any other binder
        // throws ClassCastException.
        activity.binder = (Mp3PlayService.MyBinder) service;
        QuestionListBuyActivity.setPlayService(activity, activity.binder.getService());
        QuestionListBuyActivity.getPlayService(activity).setListener(new BuyListPlayerListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.d("onServiceDisconnected");
        // Only the binder is cleared here; the stored play service and its listener stay set.
        activity.binder = null;
    }
}
