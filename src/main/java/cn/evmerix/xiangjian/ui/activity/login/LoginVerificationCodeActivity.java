/*
 * Second login step for a number passed in through open(): it shows where the code was sent,
 * displays a code across six boxes, offers a timed resend and submits the code to the account API.
 * onCreate reads the mobilePhone extra and binds the views. initDefaultState then fills codeViews
 * and builds the 60-second countdown, which onCreate starts, so the countdown runs from the moment
 * the screen appears. The timer is shared with resendVerificationCode and cancelled in onDestroy.
 * LoginAppSuccessEvent closes the screen only while it is between onStart and onStop.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.LoginAppSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.VerificationCodeCallback;
import unnamed.LoginVerificationCodeFinishListener;
import unnamed.CodeTextWatcher;
import unnamed.LoginResendTimer;
import unnamed.LoginResendClickListener;
import unnamed.LoginCallback2;

public class LoginVerificationCodeActivity extends BaseHeadActivity {
    /**
     * Read from the mobilePhone extra and used for the tip text, for resends and for login.
     */
    private String mobilePhone;

    private TextView tipView;
    private TextView codeBox1;
    private TextView codeBox2;
    private TextView codeBox3;
    private TextView codeBox4;
    private TextView codeBox5;
    private TextView codeBox6;

    private EditText codeEditText;
    private TextView resendView;

    /**
     * Holds the six boxes in order, box1 through box6, and is filled in initDefaultState.
     * fillCodeBoxes maps character i of the code to element i.
     */
    private List<TextView> codeViews = new ArrayList<>();
    private CountDownTimer countDownTimer;

    // Accessors used by the listener, timer and callback classes.
    public static CountDownTimer getCountDownTimer(LoginVerificationCodeActivity activity) {
        return activity.countDownTimer;
    }

    public static void callFillCodeBoxes(LoginVerificationCodeActivity activity, String code) {
        activity.fillCodeBoxes(code);
    }

    public static void callResetResendButton(LoginVerificationCodeActivity activity) {
        activity.resetResendButton();
    }

    public static void callLogin(LoginVerificationCodeActivity activity, String verificationCode) {
        activity.login(verificationCode);
    }

    public static EditText getCodeEditText(LoginVerificationCodeActivity activity) {
        return activity.codeEditText;
    }

    public static TextView getResendView(LoginVerificationCodeActivity activity) {
        return activity.resendView;
    }

    public static void callResendVerificationCode(LoginVerificationCodeActivity activity) {
        activity.resendVerificationCode();
    }

    /**
     * Starting the screen through open ensures the mobilePhone extra that onCreate checks is
     * present.
     */
    public static void open(Context context, String mobilePhone) {
        Intent intent = new Intent(context, LoginVerificationCodeActivity.class);
        intent.putExtra("mobilePhone", mobilePhone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_verification_code);

        mContext = this;

        if (getIntent() != null && getIntent().hasExtra("mobilePhone")) {
            mobilePhone = getIntent().getExtras().getString("mobilePhone");
        } else {
            finish();
        }

        bindViews();
        initDefaultState();

        // Started only after initDefaultState has created it, since the field is null before that.
        countDownTimer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is visible, unlike LoginActivity, which stays
        // registered until it is destroyed. A success event posted while this screen is stopped
        // does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginAppSuccessEvent event) {
        finish();
    }

    private void resendVerificationCode() {
        // Resends to the stored number without re-validating it. It restarts the same 60-second
        // countdown when the request is queued rather than when the response arrives.
        Call call = AccountApi.getSingleInstance().requestSendVerificationCode(mobilePhone);
        addApiCall(call);

        countDownTimer.start();

        call.enqueue(new VerificationCodeCallback(this));
    }

    private void initDefaultState() {
        showBackButton(new LoginVerificationCodeFinishListener(this));
        hideHeadDivideLine();
        showTitle("");

        tipView.setText(String.format("验证码已发送到　%s", mobilePhone));

        codeViews.add(codeBox1);
        codeViews.add(codeBox2);
        codeViews.add(codeBox3);
        codeViews.add(codeBox4);
        codeViews.add(codeBox5);
        codeViews.add(codeBox6);

        codeEditText.addTextChangedListener(new CodeTextWatcher(this));

        // A 60 000 ms span with 1 000 ms ticks gives 60 ticks per countdown.
        countDownTimer = new LoginResendTimer(this, 60 * 1000, 1000);

        resendView.setOnClickListener(new LoginResendClickListener(this));
    }

    /**
     * Unlike LoginActivity.login, nothing is validated here because the caller supplies the code.
     * The union id from AccountHelper is sent along with the stored number.
     */
    private void login(String verificationCode) {
        showProgressDialog("正在登录…");
        Call<UserBean> call = AccountApi.getSingleInstance().loginAndBingWx(mobilePhone, verificationCode, AccountHelper.getUnionId());
        addApiCall(call);
        call.enqueue(new LoginCallback2(this));
    }

    /**
     * Re-enables the resend link: enabled colour, resend text, and clickable again.
     */
    private void resetResendButton() {
        resendView.setTextColor(ContextCompat.getColor(mContext, R.color.login_send_code_enabled));
        resendView.setText("重新发送");
        resendView.setClickable(true);
    }

    /**
     * Clears all six boxes to the empty background first, then fills one box per character, so a
     * shorter code leaves the trailing boxes empty. For "123", boxes 1–3 show 1, 2 and 3 on the
     * filled colour, and boxes 4–6 are blank. The code must have at most as many characters as
     * codeViews has boxes, since each character index is used to read codeViews.
     */
    private void fillCodeBoxes(String code) {
        for (int i = 0; i < codeViews.size(); i++) {
            codeViews.get(i).setText("");
            codeViews.get(i).setBackgroundResource(R.drawable.bg_code_box_empty);
        }
        char[] codes = code.toCharArray();
        for (int i = 0; i < codes.length; i++) {
            Logger.i(String.valueOf(codes[i]));
            codeViews.get(i).setText(String.valueOf(codes[i]));
            // Filled boxes get a plain background colour while empty boxes get a drawable
            // resource, so the clearing loop above swaps the colour back to the drawable.
            codeViews.get(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.login_code_box_filled));
        }
    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.text_agreement);
        codeBox1 = (TextView) findViewById(R.id.txt_code1);
        codeBox2 = (TextView) findViewById(R.id.txt_code2);
        codeBox3 = (TextView) findViewById(R.id.txt_code3);
        codeBox4 = (TextView) findViewById(R.id.txt_code4);
        codeBox5 = (TextView) findViewById(R.id.txt_code5);
        codeBox6 = (TextView) findViewById(R.id.txt_code6);
        codeEditText = (EditText) findViewById(R.id.verification_code);
        resendView = (TextView) findViewById(R.id.send_code);
    }
}
