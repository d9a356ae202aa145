/*
 * Connects the bound audio play service to MyAskHasAnswerListFragment. On connect it stores the
 * binder, copies the service obtained from it into the fragment, and registers a play listener
 * that updates the fragment's adapter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

import com.orhanobut.logger.Logger;

public class MyAskHasAnswerServiceConnection implements ServiceConnection {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerServiceConnection(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d("onServiceConnected");
        // The cast requires the bound service to return an Mp3PlayService.MyBinder. The service
        // must be stored before the next line reads it back to attach the listener.
        fragment.playServiceBinder = (Mp3PlayService.MyBinder) service;
        MyAskHasAnswerListFragment.setPlayService(fragment, fragment.playServiceBinder.getService());
        MyAskHasAnswerListFragment.getPlayService(fragment).setListener(new MyAskHasAnswerPlayListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.d( "onServiceDisconnected");
        // Only the binder is cleared here; the fragment's play service reference and its listener
        // stay as they were.
        fragment.playServiceBinder = null;
    }
}
