/*
 * Button callback for a material dialog hosted by OtherDeviceLoginDialogActivity. The pressed
 * action is ignored, and any click routed here finishes that activity.
 */
package unnamed;

import android.support.annotation.NonNull;

import cn.evmerix.xiangjian.ui.activity.OtherDeviceLoginDialogActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class OtherDeviceLoginDialogButtonListener implements MaterialDialog.SingleButtonCallback {
    final OtherDeviceLoginDialogActivity activity;

    public OtherDeviceLoginDialogButtonListener(OtherDeviceLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        activity.finish();
    }
}
