/*
 * Screen for editing the signed-in user's profile: the avatar, names, sex, signature, title and
 * answer price. Fields are filled from the app account when AccountHelper.isAppLogin() is true,
 * and otherwise from the WeChat question user. saveProfile copies the inputs into fields and
 * checks them. Then it either uploads a newly picked photo and waits for a matching upload event,
 * or goes straight to updateProfile with the current avatar URL. updateProfile sends the
 * app-account request, or falls back to the question-profile request. Both requests read the
 * fields saveProfile filled, so saveProfile must run first.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.event.UploadPhotoFailEvent;
import cn.evmerix.xiangjian.event.UploadPhotoSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.UploadAvatarPhotoIntentService;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.UserAvatarCallback;
import unnamed.CloseClickListener;
import unnamed.UserInfoActionClickListener;
import unnamed.UserInfoUpdateCallback;
import unnamed.UserInfoMenuListener;

public class UserInfoActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    private ImageView avatarView;
    private EditText realnameEdit;
    private EditText nicknameEdit;
    private TextView sexView;
    private TextView usernameView;
    private TextView identityView;
    private EditText summaryEdit;
    private EditText priceEdit;
    private EditText honorEdit;

    private LinearLayout bindLayout;

    /**
     * Sent only by the app-account setProfile request, never by updateQuestionProfile. It defaults
     * to 1 and is overwritten with user.sex in bind mode.
     */
    public int sex = 1;
    private UserBean user;
    private QuestionUserBean wxUser;
    private String nickname;
    private String realname;
    private String summary;
    private String price;
    private String honor;

    /**
     * Stays empty until onGetPhoto records a picked file. saveProfile uploads only when it is
     * non-empty, and the upload event handlers accept only events whose path equals it.
     */
    private String avatarPath = "";

    // Called by the listener and callback classes.
    public void invokeSaveProfile() {
        saveProfile();
    }

    public void invokeShowSex(int sex) {
        showSex(sex);
    }

    /**
     * Lets outside callbacks start the question-profile request with an avatar URL they already
     * hold.
     */
    public void invokeUpdateProfile(String avatarUrl) {
        updateQuestionProfile(avatarUrl);
    }

    /**
     * initDefaultState picks the mode. Its only effect in this class is that MODE_BIND makes a
     * real name required on save.
     */
    public int MODE_QUESTION = 1;
    public int MODE_BIND = 2;
    private int mode = MODE_QUESTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mContext = this;
        user = AccountHelper.getUser();
        bindViews();
        initDefaultState();

        // Registered after the fields are set up, and unregistered in onDestroy, so upload events
        // reach only a live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            requestTakePhoto();
        } else if (v == sexView) {
            showSexDialog();
        }
    }

    /**
     * EventBus delivers this on the main thread. Comparing paths ignores uploads started for any
     * other file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoSuccessEvent event) {
        if (event.path.equals(avatarPath)) updateProfile(event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoFailEvent event) {
        // The progress dialog shown by saveProfile is closed here, because this screen gets no
        // network callback when the upload fails.
        if (event.path.equals(avatarPath)) {
            dismissProgressDialog();
            showHeadError("图片上传失败");
        }
    }

    /**
     * Logged-in app users go through AccountApi with their token and the cached name, nickname,
     * summary and sex. Everyone else goes through the question API. The call is registered with
     * addApiCall before enqueueing.
     */
    private void updateProfile(String avatarUrl) {
        if (AccountHelper.isAppLogin()) {
            Logger.i(avatarUrl);
            Call<UserBean> call = AccountApi.getSingleInstance().setProfile(
                    AccountHelper.getToken(),
                    realname, nickname, avatarUrl, summary, sex);
            addApiCall(call);
            call.enqueue(new UserAvatarCallback(this));
        } else {
            updateQuestionProfile(avatarUrl);
        }
    }

    @Override
    public void onGetPhoto(File file) {
        super.onGetPhoto(file);
        Glide.with(mContext).load(file).into(avatarView);
        // Saving the path here is what makes the next save upload the file instead of reusing the
        // old avatar URL.
        this.avatarPath = file.getPath();
    }

    private void initDefaultState() {
        showBackButton(new CloseClickListener(this));
        showTitle("修改个人资料");
        showRightButton("保存", new UserInfoActionClickListener(this));

        wxUser = AccountHelper.getWxUser();

        if (AccountHelper.isAppLogin()) {
            user = AccountHelper.getUser();
            mode = MODE_BIND;
            bindLayout.setVisibility(View.VISIBLE);
            GlideHelper.loadAvatar(mContext, user.avatar, avatarView);
            nicknameEdit.setText(user.nickname);
            summaryEdit.setText(user.summary);
            // Once a real name is stored it is shown but can no longer be edited on this screen.
            if (!TextUtils.isEmpty(user.realname)) {
                realnameEdit.setEnabled(false);
            }
            realnameEdit.setText(user.realname);
            usernameView.setText(user.username);
            sex = user.sex;
            nickname = user.nickname;
            summary = user.summary;
            showIdentity();
            showSex(sex);
        } else {
            mode = MODE_QUESTION;
            bindLayout.setVisibility(View.GONE);
            GlideHelper.loadAvatar(mContext, wxUser.headimgurl, avatarView);
            nicknameEdit.setText(wxUser.nickname);
            summaryEdit.setText(wxUser.description);
        }
        // Moves the cursor to the end of the pre-filled text.
        nicknameEdit.setSelection(nicknameEdit.length());
        summaryEdit.setSelection(summaryEdit.length());
        // Title and price come from the WeChat user in both modes. With no WeChat user both fields
        // stay empty, and save then fails on the missing title.
        if (wxUser != null) {
            honorEdit.setText(wxUser.honor);
            priceEdit.setText(StringUtil.formatNumber(wxUser.price));
        }
        priceEdit.setEnabled(true);
    }

    private void showIdentity() {
        // A teacher sees two roles joined by a comma; everyone else sees only the student role.
        String identity = user.isTeacher() ? "学员" + "，导师" : "学员";
        identityView.setText(identity);
    }

    /**
     * 1 shows male, 2 shows female and 0 clears the text. Any other value leaves the previous text
     * in place.
     */
    private void showSex(int sex) {
        if (sex == 0) {
            sexView.setText("");
        } else if (sex == 1) {
            sexView.setText("男");
        } else if (sex == 2) {
            sexView.setText("女");
        }
    }

    private void saveProfile() {
        realname = realnameEdit.getText().toString().trim();
        nickname = nicknameEdit.getText().toString();
        price = priceEdit.getText().toString();
        honor = honorEdit.getText().toString();
        summary = summaryEdit.getText().toString();

        // Only bind mode requires a real name. The realname value is trimmed, but the other inputs
        // are not.
        if (mode != MODE_QUESTION && mode == MODE_BIND) {
            if (TextUtils.isEmpty(realname)) {
                showHeadError("请填写真实姓名");
                return;
            }
        }
        if (TextUtils.isEmpty(honor)) {
            showHeadError("请填写头衔");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            showHeadError("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(summary)) {
            showHeadError("请填写个性签名");
            return;
        }
        // Both empty text and text such as "abc" make parseFloat throw, which leaves priceValue at
        // 0. The check below then rejects it, while "0.5" passes.
        float priceValue = 0;
        try {
            priceValue = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            // Text that is not a number is treated like an empty price.
        }
        if (TextUtils.isEmpty(price) || priceValue <= 0) {
            ToastHelper.ShowToast("问答价格不能小于 0", mContext);
            return;
        }
        // With no new photo, the save reuses the account avatar when there is one. Otherwise it
        // uses the WeChat headimgurl, or "" when there is no WeChat user.
        if (TextUtils.isEmpty(avatarPath)) {
            if (user != null && !TextUtils.isEmpty(user.avatar)) {
                updateProfile(user.avatar);
            } else {
                updateProfile(wxUser == null ? "" : wxUser.headimgurl);
            }
        } else {
            UploadAvatarPhotoIntentService.start(mContext, avatarPath);
        }
        // Shown after the request or upload is started. Retrofit delivers callbacks on the main
        // thread, so no callback can close the dialog before it appears.
        showProgressDialog();
    }

    private void updateQuestionProfile(String avatarUrl) {
        Call<JSONObject> call = QuestionApi.getSingleInstance().setQuestionProfile(
                AccountHelper.getUnionId(), nickname, avatarUrl, honor, summary, price);
        addApiCall(call);
        call.enqueue(new UserInfoUpdateCallback(this));
    }

    private void showSexDialog() {
        CommonMenuDialog dialog = new CommonMenuDialog(mContext, new UserInfoMenuListener(this));
        dialog.setTitle("请选择");
        // Index 0 is male and index 1 is female, one below the sex codes used by showSex.
        dialog.setMenu(new String[]{"男", "女"});
        dialog.show();
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.avatarView);
        realnameEdit = (EditText) findViewById(R.id.realnameEdit);
        nicknameEdit = (EditText) findViewById(R.id.nicknameEdit);
        sexView = (TextView) findViewById(R.id.sexView);
        usernameView = (TextView) findViewById(R.id.usernameView);
        identityView = (TextView) findViewById(R.id.identityView);
        summaryEdit = (EditText) findViewById(R.id.summaryEdit);
        priceEdit = (EditText) findViewById(R.id.priceEdit);
        bindLayout = (LinearLayout) findViewById(R.id.bindLayout);
        honorEdit = (EditText) findViewById(R.id.honorEdit);

        avatarView.setOnClickListener(this);
        sexView.setOnClickListener(this);
    }
}
