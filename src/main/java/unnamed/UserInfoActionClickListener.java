/*
 * Click handler for the user info screen's action control; a click starts the activity's profile
 * save step and nothing more.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;

public class UserInfoActionClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    public UserInfoActionClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.invokeSaveProfile();
    }
}
