/*
 * Timer task that hides a head fragment's error. TimerTask runs on the Timer's background thread,
 * so it posts the hide to the UI thread through the fragment's activity.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.BaseHeadFragment;

import java.util.TimerTask;

public class BaseHeadFragmentErrorTimerTask extends TimerTask {
    final BaseHeadFragment fragment;

    public BaseHeadFragmentErrorTimerTask(BaseHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new BaseHeadFragmentHideErrorRunnable(this));
    }
}
