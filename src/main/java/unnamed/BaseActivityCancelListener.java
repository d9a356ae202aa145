/*
 * Cancelling the dialog this is set on, by back press or a touch outside, cancels the activity's
 * pending API call.
 */
package unnamed;

import android.content.DialogInterface;

import cn.evmerix.xiangjian.ui.activity.BaseActivity;

public class BaseActivityCancelListener implements DialogInterface.OnCancelListener{
    final BaseActivity activity;

    public BaseActivityCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.cancelApiCall();
    }
}
