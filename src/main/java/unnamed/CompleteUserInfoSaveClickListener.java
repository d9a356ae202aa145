/*
 * Starts the user info submission when the save view is clicked, by calling the activity's static
 * submitUserInfo helper with the stored activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.CompleteUserInfoActivity;

public class CompleteUserInfoSaveClickListener implements View.OnClickListener {
    final CompleteUserInfoActivity activity;
    public CompleteUserInfoSaveClickListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompleteUserInfoActivity.submitUserInfo(activity);
    }

}
