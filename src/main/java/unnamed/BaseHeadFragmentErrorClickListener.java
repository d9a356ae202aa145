/*
 * Click handler for a head-fragment error banner that stops the pending auto-hide timer, if one
 * exists, and then hides the error at once.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.BaseHeadFragment;

public class BaseHeadFragmentErrorClickListener implements View.OnClickListener {
    final BaseHeadFragment fragment;

    public BaseHeadFragmentErrorClickListener(BaseHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cancel first so the timer cannot fire a second hide afterwards.
        if (BaseHeadFragment.getHideTimer(fragment) != null) {
            BaseHeadFragment.getHideTimer(fragment).cancel();
        }
        fragment.hideHeadError();
    }
}
