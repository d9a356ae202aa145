/*
 * Collects a real name and an optional invitation code, then sends a profile update. The update
 * carries the stored user's nickname, avatar, summary and sex as they are, next to the new values.
 * The save button's listener calls the static submitUserInfo, which forwards to the private
 * method, and the server's answer goes to CompleteUserInfoSubmitCallback.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;

import retrofit2.Call;

import unnamed.CompleteUserInfoSaveClickListener;
import unnamed.CompleteUserInfoSubmitCallback;

/**
 * 完善资料：填写真实姓名（和邀请码），其余资料沿用当前用户的
 */
public class CompleteUserInfoActivity extends BaseHeadActivity {
    private EditText realnameEdit;
    private EditText invitedCodeEdit;
    private Button saveButton;

    // Called by the save listener.
    public static void submitUserInfo(CompleteUserInfoActivity activity) {
        activity.submitUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);
        mContext = this;
        bindViews();
        showTitle("完善资料");
        saveButton.setOnClickListener(new CompleteUserInfoSaveClickListener(this));
    }

    private void bindViews() {
        realnameEdit = (EditText) findViewById(R.id.complete_realname);
        invitedCodeEdit = (EditText) findViewById(R.id.complete_invited_code);
        saveButton = (Button) findViewById(R.id.complete_save);
    }

    private void submitUserInfo() {
        String realname = realnameEdit.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(realname)) {
            showHeadError("请填写真实姓名");
            return;
        }
        // The remaining profile fields come from the stored user, so the update resends them
        // unchanged.
        UserBean user = AccountHelper.getUser();
        showProgressDialog();
        Call<UserBean> call = AccountApi.getSingleInstance().setProfile(AccountHelper.getToken(),
                realname, user.nickname, user.avatar, user.summary, user.sex, invitedCodeEdit.getText().toString().trim());
        // Registering the call lets BaseActivity cancel it if the screen is destroyed before the
        // answer arrives.
        addApiCall(call);
        call.enqueue(new CompleteUserInfoSubmitCallback(this));
    }
}
