/*
 * Watches the login mobile-number field. When its whole text equals the trigger code, it flips the
 * shared ApiConfig between the release and test base URLs, shows a toast saying which way it
 * switched, and clears the field. The first two TextWatcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.http.ApiConfig;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

public class LoginServerSwitchWatcher implements TextWatcher {

    final LoginActivity activity;

    public LoginServerSwitchWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = LoginActivity.getMobileEditText(activity).getText().toString();
        // Entering this code toggles between the release and test servers
        if ("00009999".equals(content)) {
            if (ApiConfig.isConnectRealse()) {
                ApiConfig.changeTestUrl();
                ToastHelper.ShowToast("当前是正式服务器，已切换为测试服务器", activity.mContext);
            } else {
                ApiConfig.changeRealseUrl();
                ToastHelper.ShowToast("当前是测试服务器，已切换为正式服务器", activity.mContext);
            }
            // Clearing the field triggers this watcher again with empty text, which does not
            // match, so the toggle fires only once per entry.
            LoginActivity.getMobileEditText(activity).setText("");
        }
    }
}
