/*
 * Binds QuestionAskActivity to Mp3PlayService. On connect it casts the binder, stores the binder
 * and its service on the activity, then installs a QuestionAskPlayerListener so playback events
 * reach the list adapter. On disconnect only the binder is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

import com.orhanobut.logger.Logger;

public class QuestionAskServiceConnection implements ServiceConnection {
	final QuestionAskActivity activity;

	public QuestionAskServiceConnection(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.d("onServiceConnected");
		// The cast requires the bound service to return an Mp3PlayService.MyBinder; any other
		// binder throws ClassCastException.
		activity.playBinder = (Mp3PlayService.MyBinder) service;
		QuestionAskActivity.setPlayService(activity, activity.playBinder.getService());
		// 设置监听器
		QuestionAskActivity.getPlayService(activity).setListener(new QuestionAskPlayerListener(this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.d("onServiceDisconnected");
		activity.playBinder = null;
	}
}
