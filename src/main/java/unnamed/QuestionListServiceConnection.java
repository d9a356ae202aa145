/*
 * Wires the question list fragment to the bound MP3 play service: on connect it stores the binder
 * and the service on the fragment and registers a listener that forwards playback events to the
 * adapter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

import com.orhanobut.logger.Logger;

public class QuestionListServiceConnection implements ServiceConnection {
    final QuestionListFragment fragment;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d("onServiceConnected");
        fragment.binder = (Mp3PlayService.MyBinder) service;
        // setPlayService must run before the next line reads the service back to attach the
        // listener.
        QuestionListFragment.setPlayService(fragment, fragment.binder.getService());
        QuestionListFragment.getPlayService(fragment).setListener(new PlayServiceListener(QuestionListServiceConnection.this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.d("onServiceDisconnected");
        // Only the binder is cleared; the stored play service and its listener stay in place.
        fragment.binder = null;
    }

    public QuestionListServiceConnection(QuestionListFragment fragment){
        this.fragment = fragment;
    }
}
