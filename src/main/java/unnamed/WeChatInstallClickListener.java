package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The positive button of the "WeChat is not installed" dialog: opens WeChat's page in the app
 * market so the user can install it.
 */
public class WeChatInstallClickListener implements MaterialDialog.SingleButtonCallback {
    final LoginByWeChatActivity activity;

    public WeChatInstallClickListener(LoginByWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
