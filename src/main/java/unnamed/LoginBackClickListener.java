/*
 * Back handler for the login screen: a click finishes the held login activity and does nothing
 * else.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

public class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
