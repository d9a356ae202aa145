/*
 * Tapping the head error bar hides it at once; the activity's hide timer is cancelled first, when
 * one is set.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

public class HeadErrorRetryClickListener implements View.OnClickListener {
    final BaseHeadActivity activity;

    public HeadErrorRetryClickListener(BaseHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (BaseHeadActivity.getHideTimer(activity) != null) {
            BaseHeadActivity.getHideTimer(activity).cancel();
        }
        activity.hideHeadError();
    }
}
