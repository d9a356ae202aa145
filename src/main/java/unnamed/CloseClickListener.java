/*
 * Closes the user info screen when the attached view is clicked, by finishing the held activity;
 * nothing is saved here.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;

public class CloseClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    public CloseClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
