/*
 * Shows the app version, checks for updates and offers logout. Both update paths go through
 * Umeng's static agent. onCreate runs a silent update() with SettingVersionUpdateListener, and
 * tapping the update row swaps in SettingUpdateCheckListener and calls forceUpdate() behind a
 * progress dialog. The logout button is visible only when logged in, and its confirmation dialog
 * reports to LogoutDialogListener.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.utils.CommonUtil;

import com.umeng.update.UmengUpdateAgent;

import unnamed.LogoutDialogListener;
import unnamed.SettingBackClickListener;
import unnamed.SettingUpdateCheckListener;
import unnamed.SettingVersionUpdateListener;

/**
 * 设置：当前版本与检查更新，退出登录
 */
public class SettingActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView versionView;
    private View updateLayout;
    private Button logoutButton;

    // Accessors used by the listener and task classes.
    public static View getLogoutButton(SettingActivity activity) {
        return activity.logoutButton;
    }

    public static TextView getVersionView(SettingActivity activity) {
        return activity.versionView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        bindViews();
        initDefaultState();
    }

    private void initDefaultState() {
        showBackButton(new SettingBackClickListener(this));
        showTitle("设置");

        versionView.setText(CommonUtil.getVersion(mContext));
        // This is checked once in onCreate; logging in or out elsewhere changes it only when the
        // screen is created again.
        logoutButton.setVisibility(AccountHelper.isAppLogin() ? View.VISIBLE : View.GONE);

        // 静默检查更新，有更新时在版本号后提示（SettingVersionUpdateListener 再打开自动弹窗）
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener is set on the static agent, and checkUpdate later sets a different one
        // before its own check.
        UmengUpdateAgent.setUpdateListener(new SettingVersionUpdateListener(this));
        UmengUpdateAgent.update(mContext);
    }

    private void bindViews() {
        versionView = (TextView) findViewById(R.id.setting_version);
        updateLayout = findViewById(R.id.setting_update_layout);
        logoutButton = (Button) findViewById(R.id.setting_logout);

        updateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this handler and are told apart by identity.
        if (v == updateLayout) {
            checkUpdate();
        } else if (v == logoutButton) {
            showLogoutDialog();
        }
    }

    /**
     * 手动检查更新，结果由 SettingUpdateCheckListener 提示（有更新时由它弹出更新对话框）
     */
    private void checkUpdate() {
        // Nothing in this class dismisses this dialog except the dismiss in
        // BaseActivity.onDestroy.
        showProgressDialog("正在检查更新…");
        // The setting is repeated here so that this check does not depend on the one made in
        // onCreate.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new SettingUpdateCheckListener(this));
        UmengUpdateAgent.forceUpdate(mContext);
    }

    private void showLogoutDialog() {
        // LogoutDialogListener is given the activity and receives the outcome of the dialog's
        // buttons.
        CommonNormalDialog dialog = new CommonNormalDialog(mContext, new LogoutDialogListener(this));
        dialog.setTitle("退出登录");
        dialog.setContent("确定要退出当前账号吗？");
        dialog.setPositiveText("退出");
        dialog.setNegativeText("取消");
        dialog.setNegativeGrayColor();
        dialog.show();
    }
}
