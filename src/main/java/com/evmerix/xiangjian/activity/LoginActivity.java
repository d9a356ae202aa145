/*
 * Runs one form in four modes held in mode: setMode sets the visible fields and labels, onClick
 * switches modes or acts, and submit posts only the fields the current mode needs. Replies arrive
 * on Handlers as a map of status, info and data, and a null map is treated as a network failure.
 * loginHandler serves password login, code login and register, while resetHandler returns to
 * password mode. codeHandler starts a countdown that countHandler runs by re-posting itself each
 * second until onDestroy removes it.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.CodeBook;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Login by phone and password or by SMS code, plus registering and resetting the password on the
 * same form. A successful login stores the user and token, then routes as the splash screen does.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The mode values also index the titles array in setMode, so they must stay 0 to 3 in this
     * order.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_CODE = 1;
    private static final int MODE_REGISTER = 2;
    private static final int MODE_RESET = 3;
    /**
     * Seconds the get-code link stays disabled after a code is sent.
     */
    private static final int CAPTCHA_PERIOD_SIZE = 60;

    private int mode = MODE_PASSWORD;
    /**
     * Seconds left in the countdown; codeHandler sets it and countHandler lowers it.
     */
    private int seconds;

    private EditText phoneEdt, codeEdt, passwordEdt;
    private View codeLl;
    private TextView getCodeTv, modeTv, forgetTv, registerTv, protocolTv;
    private Button loginBtn;

    /**
     * Answer to login and register: the user's profile with its token.
     */
    private Handler loginHandler = new Handler() {
        // Created on the main thread, so this runs there and may dismiss the dialog shown by
        // submit and start activities.
        public void handleMessage(Message msg) {
            cancleDialog();
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result == null) {
                ToastUtil.show(LoginActivity.this, "网络连接失败，请稍后再试");
                return;
            }
            // Any status other than success shows the server's info text and leaves the form open.
            if (!Constant.SUCCESS_STATUS.equals(result.get(Constant.FIGO_STATUS))) {
                ToastUtil.show(LoginActivity.this, result.get(Constant.FIGO_BODY_INFO));
                return;
            }
            String bodyData = result.get(Constant.FIGO_BODY_DATA);
            // The body is parsed only to read the token and realname; saveUserInfo stores the
            // unparsed JSON string itself.
            UserInfo user = new Gson().fromJson(bodyData, UserInfo.class);
            SharedPrefrenceUtil.saveUserInfo(figo_sp, bodyData);
            SharedPrefrenceUtil.saveTokenInfo(figo_sp, user.getToken());
            // A profile with an empty real name goes to PersonBaseInfoActivity instead of
            // HomeNaviActivity.
            if (Utility.isEmpty(user.getRealname())) {
                startActivity(new Intent(LoginActivity.this, PersonBaseInfoActivity.class));
            } else {
                startActivity(new Intent(LoginActivity.this, HomeNaviActivity.class));
            }
            // Finishing takes the login screen off the back stack after either route.
            finish();
        }
    };

    private Handler codeHandler = new Handler() {
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // Only a success starts the countdown; on failure the link stays enabled so another
            // request can be sent at once.
            if (result != null && Constant.SUCCESS_STATUS.equals(result.get(Constant.FIGO_STATUS))) {
                ToastUtil.show(LoginActivity.this, "验证码已发送");
                seconds = CAPTCHA_PERIOD_SIZE;
                getCodeTv.setEnabled(false);
                // Example: with seconds = 60 the label shows 60秒, 59秒 … 1秒 at one-second steps,
                // and the next message, when seconds is 0, restores the text and enables the link.
                countHandler.sendEmptyMessage(0);
            } else {
                ToastUtil.show(LoginActivity.this, result == null ? "网络连接失败，请稍后再试" : result.get(Constant.FIGO_BODY_INFO));
            }
        }
    };

    private Handler countHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (seconds > 0) {
                getCodeTv.setText(seconds + "秒");
                seconds--;
                // Re-posting message 0 keeps the loop going; onDestroy removes message 0 to stop
                // it.
                sendEmptyMessageDelayed(0, 1000);
            } else {
                getCodeTv.setText(R.string.old_login_get_code);
                getCodeTv.setEnabled(true);
            }
        }
    };

    private Handler resetHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Dismisses the dialog that submit showed before the reset request.
            cancleDialog();
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null && Constant.SUCCESS_STATUS.equals(result.get(Constant.FIGO_STATUS))) {
                ToastUtil.show(LoginActivity.this, "密码已重置，请登录");
                // setMode clears no field, so the phone and the new password stay in place for the
                // login that follows.
                setMode(MODE_PASSWORD);
            } else {
                ToastUtil.show(LoginActivity.this, result == null ? "网络连接失败，请稍后再试" : result.get(Constant.FIGO_BODY_INFO));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_login);
        titleTv = (TextView) findViewById(R.id.title);
        phoneEdt = (EditText) findViewById(R.id.phone_edt);
        codeLl = findViewById(R.id.code_ll);
        codeEdt = (EditText) findViewById(R.id.code_edt);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        passwordEdt = (EditText) findViewById(R.id.password_edt);
        loginBtn = (Button) findViewById(R.id.login_btn);
        modeTv = (TextView) findViewById(R.id.mode_tv);
        forgetTv = (TextView) findViewById(R.id.forget_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        protocolTv = (TextView) findViewById(R.id.protocol_tv);
        getCodeTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        // Applied once at start so the views match the initial mode rather than the layout
        // defaults.
        setMode(MODE_PASSWORD);
    }

    /**
     * Shows the fields of a mode: the code row for all but password login, the password for all
     * but code login.
     */
    private void setMode(int mode) {
        this.mode = mode;
        codeLl.setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        passwordEdt.setVisibility(mode == MODE_CODE ? View.GONE : View.VISIBLE);
        // Indexed by mode, so a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        String[] titles = {"登录", "验证码登录", "注册", "找回密码"};
        titleTv.setText(titles[mode]);
        loginBtn.setText(mode == MODE_REGISTER ? "注册" : mode == MODE_RESET ? "重置密码" : "登录");
        // The link only toggles between password and code login; from register or reset it reads
        // 密码登录, and onClick then sets password mode.
        modeTv.setText(mode == MODE_PASSWORD ? "验证码登录" : "密码登录");
        passwordEdt.setHint(mode == MODE_RESET ? "请输入新密码" : "请输入密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                sendCode();
                break;
            case R.id.login_btn:
                submit();
                break;
            case R.id.mode_tv:
                setMode(mode == MODE_PASSWORD ? MODE_CODE : MODE_PASSWORD);
                break;
            case R.id.forget_tv:
                setMode(MODE_RESET);
                break;
            case R.id.register_tv:
                setMode(MODE_REGISTER);
                break;
            case R.id.protocol_tv:
                startActivityDefault(this, ServiceProtolActivity.class);
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = phoneEdt.getText().toString().trim();
        // The only check is a length of 11 characters after trimming.
        if (phone.length() != 11) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // The second parameter is "1" in register mode and "0" in every other mode, including
        // reset.
        HttpUtil.newInstance().sendHttpGetRequest(CodeBook.URL.F_get_validate_code,
                new Object[] { phone, mode == MODE_REGISTER ? "1" : "0" }, codeHandler);
    }

    private void submit() {
        String phone = phoneEdt.getText().toString().trim();
        String code = codeEdt.getText().toString().trim();
        // The password is not trimmed, so spaces at either end are kept and sent.
        String password = passwordEdt.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // These checks follow the visibility rules of setMode: a code outside password mode, a
        // password outside code mode.
        if (mode != MODE_PASSWORD && Utility.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        if (mode != MODE_CODE && Utility.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        // Example: code mode sends username and code, password mode sends username and password,
        // and register and reset send all three.
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("username", phone));
        if (mode != MODE_PASSWORD) {
            postParameters.add(new BasicNameValuePair("code", code));
        }
        if (mode != MODE_CODE) {
            postParameters.add(new BasicNameValuePair("password", password));
        }
        // The matching Handler dismisses this dialog when the reply arrives.
        showDialog();
        // Register shares loginHandler, so a successful sign-up stores the profile and token and
        // routes exactly as a login does.
        if (mode == MODE_REGISTER) {
            HttpUtil.newInstance().sendHttpPostRequest(CodeBook.URL.F_register, postParameters, loginHandler);
        } else if (mode == MODE_RESET) {
            HttpUtil.newInstance().sendHttpPostRequest(CodeBook.URL.F_reset_password, postParameters, resetHandler);
        } else {
            HttpUtil.newInstance().sendHttpPostRequest(CodeBook.URL.F_lOGIN, postParameters, loginHandler);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so countHandler does not change the views of a destroyed
        // activity.
        countHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Unlike the other screens, this one returns its real phone and code fields to the
     * BaseActivity hooks.
     */
    @Override
    protected EditText getPhoneCheckEditText() {
        return phoneEdt;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return codeEdt;
    }
}
