/*
 * Edits the user's personal summary, which is limited to a weighted length of 140, and posts it to
 * the server. findViewById attaches CheckTextWatcher to the text box before setUserInfo fills it
 * with the stored summary. As a result, the stored text is also trimmed and the counter is set
 * when the screen opens. On each edit the watcher cuts the text down to the limit and refreshes
 * the counter through calculateLength. Saving posts the token, username and summary, and
 * postHandler stores the returned profile and closes the screen on success.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyPersonJianjieActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back_iv;
    private TextView titleTv,right_tv;
    private EditText problemDescEdt;
    /**
     * The limit is measured by calculateLength, not by character count.
     */
    private static final int MAX_COUNT = 140;
    /**
     * Shows the weighted length already used, as "used/140".
     */
    private TextView count1_tv; //留言最多140个字

    /**
     * 用户信息
     */
    private Handler postHandler = new Handler() {
        // Only a success status with non-empty body data stores the profile and finishes. Any
        // other reply leaves the screen open without a message.
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if(Constant.SUCCESS_STATUS.equals(status)){
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try{
                            SharedPrefrenceUtil.saveUserInfo(figo_sp, bodyData);
                            finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_persion_jianjie_info);
        findViewById();
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.done_tv:
                // 上传用户信息
                if (Utility.isEmpty(problemDescEdt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的个人简介信息");
                    break;
                }
                if (!Utility.isEmpty(problemDescEdt.getText().toString())) {
                    // Only the summary argument is read by sendUserInfo.
                    sendUserInfo("", "", "", problemDescEdt.getText().toString());
                }
                break;
            default:
                break;
        }
    }


    // 提交用户信息
    public void sendUserInfo(String username, String nickname, String realname, String summary) {
        UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        if(userInfo != null){
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            postParameters.add(new BasicNameValuePair("token", token));
            postParameters.add(new BasicNameValuePair("username", userInfo.getUsername()));
            // Unlike the nickname screen, this form carries no nickname or realname.
            postParameters.add(new BasicNameValuePair("summary", summary));
            HttpUtil.newInstance().sendHttpPostRequest("/Api/User/setProfile", postParameters, postHandler);
        }else{
            ToastUtil.show(this, "请登录后再试");
        }
    }


    protected void findViewById() {
        problemDescEdt = (EditText) findViewById(R.id.edt);
        count1_tv = (TextView) findViewById(R.id.count1);
        // The watcher must be added before setUserInfo so that the setText there passes through
        // trimming and sets the counter.
        problemDescEdt.addTextChangedListener(new CheckTextWatcher(problemDescEdt, count1_tv));
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        right_tv = (TextView) findViewById(R.id.done_tv);
        right_tv.setText("保存");
        setUserInfo();
    }

    public void setUserInfo() {
            titleTv.setText("个人简介");
            if (setUserBaseInfo() != null) {
                problemDescEdt.setText(setUserBaseInfo().getSummary());
            }
        requestFocus(problemDescEdt);
    }

    protected void initView() {
        back_iv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    public void requestFocus(EditText edt) {
        if (edt != null) {
            edt.setFocusable(true);
            edt.setFocusableInTouchMode(true);
            edt.requestFocus();
            edt.setSelection(edt.getText().toString().length());
        }
    }


    public  com.evmerix.xiangjian.bean.UserInfo setUserBaseInfo(){
        com.evmerix.xiangjian.bean.UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        return userInfo;
    }


    @Override
    protected EditText getPhoneCheckEditText() {
       return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    /**
     * Keeps the text box within MAX_COUNT. It also keeps the counter view in step with it.
     */
    public class CheckTextWatcher implements TextWatcher {
        EditText comment_content;
        TextView mTextView;
        private int editStart;
        private int editEnd;

        public CheckTextWatcher(EditText comment_content, TextView mTextView) {
            this.comment_content = comment_content;
            this.mTextView = mTextView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor is captured first because each deletion below shifts it one place left.
            editStart = comment_content.getSelectionStart();
            editEnd = comment_content.getSelectionEnd();
            // setText and delete would call afterTextChanged again, so the watcher detaches itself
            // until trimming ends.
            comment_content.removeTextChangedListener(this);
            // Removes one char before the cursor per pass and moves the cursor back, or the last
            // char when the cursor is at the start. Example:
            // typing past the limit at the end drops the newest chars until the length is 140 or
            // less.
            while (calculateLength(s.toString()) > MAX_COUNT) {
                if (editStart > 0) {
                    // With a selection this removes the selected span plus the char before it on
                    // the first pass. Both indices then move back by one.
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                } else {
                    // The loop only runs while the length is over 140, so s is never empty here.
                    s.delete(s.length() - 1, s.length());
                }
            }
            // setText moves the cursor, so it is put back at the trimmed editStart.
            comment_content.setText(s);
            comment_content.setSelection(editStart);
            comment_content.addTextChangedListener(this);
            setLeftCount(comment_content, mTextView);
        }
    }

    /**
     * Chars with codes 1 to 126 count half, and all others, including Chinese, count one. For
     * example, "abc" gives 1.5 and "中a" gives 1.5.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds half up, so 280 ASCII chars give exactly 140 and pass. With 281 chars,
        // 140.5 rounds to 141 and the last char is trimmed.
        return Math.round(len);
    }

    private void setLeftCount(EditText comment_content, TextView mTextView) {
        // Shows the weighted count typed so far, not what is left. For example, "abc" displays
        // "2/140".
        mTextView.setText(String.valueOf(getInputCount(comment_content)) + "/" + MAX_COUNT);
    }

    private long getInputCount(EditText comment_content) {
        return calculateLength(comment_content.getText().toString());
    }
}
