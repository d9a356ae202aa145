/*
 * Phone-number login screen: the user enters a mobile number, requests an SMS code, and submits
 * both to the account API. bindViews wires the views, then initDefaultState attaches the helper
 * listeners and builds the 60-second countdown, so the two must run in that order. The countdown
 * is shared: sendVerificationCode starts it and onDestroy cancels it. A LoginAppSuccessEvent on
 * EventBus closes the screen whenever it arrives between registration in onCreate and removal in
 * onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.LoginAppSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.WebHepler;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.utils.RegexUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.LoginBackClickListener;
import unnamed.LoginServerSwitchWatcher;
import unnamed.LoginCountDownTimer;
import unnamed.LoginSendCodeClickListener;
import unnamed.LoginSendCodeCallback;
import unnamed.LoginCallback;

public class LoginActivity extends BaseHeadActivity implements View.OnClickListener {
    private EditText mobileEditText;
    private Button loginButton;
    private TextView agreementView;

    private EditText verificationCodeEditText;
    private TextView sendCodeView;
    /**
     * Built in initDefaultState with a 60 000 ms span and a 1 000 ms interval, which gives 60
     * ticks. It stays null until then, which is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;

    // Accessors used by the listener, timer and callback classes.
    public static EditText getMobileEditText(LoginActivity activity) {
        return activity.mobileEditText;
    }

    public static TextView getSendCodeView(LoginActivity activity) {
        return activity.sendCodeView;
    }

    public static void callResetSendCodeButton(LoginActivity activity) {
        activity.resetSendCodeButton();
    }

    public static void callSendVerificationCode(LoginActivity activity) {
        activity.sendVerificationCode();
    }

    public static EditText getVerificationCodeEditText(LoginActivity activity) {
        return activity.verificationCodeEditText;
    }

    public static CountDownTimer getCountDownTimer(LoginActivity activity) {
        return activity.countDownTimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is set before anything reads it; resetSendCodeButton and the agreement branch
        // of onClick both depend on it.
        mContext = this;

        setContentView(R.layout.activity_login);
        // bindViews must come first because initDefaultState dereferences mobileEditText and
        // sendCodeView, which are null until findViewById fills them.
        bindViews();
        initDefaultState();

        // The subscription lasts until onDestroy, so a login success posted while this screen is
        // in the background still closes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops further timer ticks from reaching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginAppSuccessEvent event) {
        finish();
    }

    private void initDefaultState() {
        showBackButton(new LoginBackClickListener(this));
        showTitle("");
        hideHeadDivideLine();

        mobileEditText.addTextChangedListener(new LoginServerSwitchWatcher(this));

        countDownTimer = new LoginCountDownTimer(this, 60 * 1000, 1000);

        sendCodeView.setOnClickListener(new LoginSendCodeClickListener(this));
    }

    private void bindViews() {
        mobileEditText = (EditText) findViewById(R.id.mobile);
        loginButton = (Button) findViewById(R.id.button_login);
        agreementView = (TextView) findViewById(R.id.text_agreement);
        verificationCodeEditText = (EditText) findViewById(R.id.verification_code);
        sendCodeView = (TextView) findViewById(R.id.send_code);

        // The login button and the agreement link share this activity as their listener, and
        // onClick tells them apart by reference.
        loginButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            login();
        } else if (view == agreementView) {
            WebHepler.openRegisterAgreement(mContext);
        }
    }

    /**
     * Puts the send-code link back into its usable state: enabled colour, resend text and
     * clickable again. Its only caller here is callResetSendCodeButton.
     */
    private void resetSendCodeButton() {
        sendCodeView.setTextColor(ContextCompat.getColor(mContext, R.color.login_send_code_enabled));
        sendCodeView.setText("重新发送");
        sendCodeView.setClickable(true);
    }

    private void sendVerificationCode() {
        String mobile = mobileEditText.getText().toString().trim();
        if (RegexUtils.checkMobile(mobile)) {
            Call call = AccountApi.getSingleInstance().requestSendVerificationCode(mobile);
            addApiCall(call);

            // The countdown starts when the request is queued, not when a response arrives, so it
            // runs whether or not the send succeeds.
            countDownTimer.start();

            call.enqueue(new LoginSendCodeCallback(this));
        } else {
            // An invalid number only produces a header error; no request is made and no countdown
            // starts.
            showHeadError("手机号码格式不对");
        }
    }

    /**
     * Checks the mobile format first and then that the code is non-empty. The progress dialog
     * appears and the call is queued only when both checks pass, and the dialog is not dismissed
     * in this method.
     */
    private void login() {
        String verificationCode = verificationCodeEditText.getText().toString().trim();
        String mobile = mobileEditText.getText().toString().trim();
        if (RegexUtils.checkMobile(mobile)) {
            if (TextUtils.isEmpty(verificationCode)) {
                showHeadError("请输入验证码");
            } else {
                showProgressDialog("正在登录…");
                // Alongside the trimmed number and code, the request passes the union id held by
                // AccountHelper; LoginCallback receives the result.
                Call<UserBean> call = AccountApi.getSingleInstance().loginAndBingWx(mobile, verificationCode, AccountHelper.getUnionId());
                addApiCall(call);
                call.enqueue(new LoginCallback(this));
            }
        } else {
            showHeadError("手机号码格式不对");
        }
    }
}
