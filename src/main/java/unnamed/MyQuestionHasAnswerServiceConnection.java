/*
 * Connects the bound audio play service to MyQuestionHasAnswerListFragment. On connect it keeps
 * the binder in the fragment's binder field, copies the service obtained from it into the
 * fragment, and attaches a play listener that keeps the adapter's playing state in step.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

import com.orhanobut.logger.Logger;

public class MyQuestionHasAnswerServiceConnection implements ServiceConnection {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerServiceConnection(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d("onServiceConnected");
        // The bound service must hand back an Mp3PlayService.MyBinder for this cast to succeed.
        // The service is stored first, because the next line reads it back to register the
        // listener.
        fragment.binder = (Mp3PlayService.MyBinder) service;
        MyQuestionHasAnswerListFragment.setPlayService(fragment, fragment.binder.getService());
        MyQuestionHasAnswerListFragment.getPlayService(fragment).setListener(new MyQuestionHasAnswerPlayListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.d( "onServiceDisconnected");
        // Disconnecting clears only the binder; the stored play service and its listener are left
        // untouched.
        fragment.binder = null;
    }
}
