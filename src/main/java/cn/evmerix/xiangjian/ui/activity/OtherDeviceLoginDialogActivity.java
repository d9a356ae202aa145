/*
 * Shows a modal notice that the account was signed in on another device;
 * OtherDeviceLoginDialogButtonListener handles the confirm button.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.evmerix.xiangjian.R;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.OtherDeviceLoginDialogButtonListener;

/**
 * 描述：被挤下线对话框
 */
public class OtherDeviceLoginDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_device_login);
        // cancelable(false), together with the ignored back press below, leaves the confirm button
        // as the only way on.
        new MaterialDialog.Builder(this)
                .title("下线通知")
                .content("你的账户已在另一台设备登录")
                .positiveText("确定")
                .onPositive(new OtherDeviceLoginDialogButtonListener(this))
                .cancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the dialog has to be confirmed.
    }
}
