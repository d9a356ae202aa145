/*
 * Handles a pick from the menu dialog: the index is stored on the activity as the sex value,
 * shown, and the dialog is closed.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;

public class UserInfoMenuListener implements CommonMenuDialog.Listener {

    final UserInfoActivity activity;

    public UserInfoMenuListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(int menuIndex, Dialog dialog) {
        // The menu index is zero-based and the stored value is one-based, so index 0 becomes 1 and
        // index 1 becomes 2.
        activity.sex = menuIndex + 1;
        activity.invokeShowSex(activity.sex);
        dialog.dismiss();
    }
}
