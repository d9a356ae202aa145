/*
 * Lets a signed-in user edit one profile text field and save it to the server. onCreate reads an
 * optional "type" extra into currentType, looks up the views, fills the box with the stored
 * nickname and attaches the click listeners. The save button checks the text and calls
 * sendUserInfo, which builds a form from the stored profile and posts it. postHandler gets the
 * reply: on success it stores the returned profile and closes the screen, and on failure it shows
 * the server's message.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ModifyPersonActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back_iv;
    private TextView titleTv,right_tv;
    EditText edt_tv;
    /**
     * Chooses which argument of sendUserInfo gets the typed text: 0 nickname, 1 realname, 2
     * summary. It stays 0 when the intent has no extras.
     */
    int currentType = 0;
    /**
     * 用户信息
     */
    private Handler postHandler = new Handler() {
        // Reads the result map from msg.obj. A success status with empty body data does nothing,
        // and the screen stays open.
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
                            // finish comes after the save, so if saving throws, the stack trace is
                            // printed and the activity stays open.
                            finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                	// Joining with "" turns a missing info entry into the text "null" rather than
                	// passing null to the toast.
                	String bodyInfo = "" + result.get(Constant.FIGO_BODY_INFO);
                    ToastUtil.show(ModifyPersonActivity.this, bodyInfo);
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_persion_info);
        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            currentType = bundle.getInt("type");
        }
        // findViewById must run before initView, because initView attaches listeners to the views
        // it assigns.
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
            	// The empty check runs first, so the length check below only sees non-empty text.
            	if (Utility.isEmpty(edt_tv.getText().toString())) {
                    ToastUtil.show(this, "请输入昵称信息");
                    break;
                }
            	// String length counts UTF-16 units, so "abcdefg" (7) is rejected while six
            	// Chinese characters pass.
            	if (edt_tv.getText().toString().length() > 6) {
            		ToastUtil.show(this, "昵称信息最多6位");
                    break;
            	}
                if (!Utility.isEmpty(edt_tv.getText().toString())) {
                	
                    // A currentType outside 0 to 2 passes both checks but sends nothing.
                    if(currentType == 0){
                        sendUserInfo("", edt_tv.getText().toString(), "", "");
                    } else if(currentType == 1){
                        sendUserInfo("", "", edt_tv.getText().toString(), "");
                    } else if(currentType == 2){
                        sendUserInfo("", "", "", edt_tv.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }


    // 提交用户信息
    public void sendUserInfo(String username, String nickname, String realname, String summary) {
        // Without a stored profile nothing is posted and a login prompt is shown. Otherwise
        // username and realname always come from the stored profile, and nickname comes from the
        // argument only when currentType is 0, else from storage.
        UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        if(userInfo != null){
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            postParameters.add(new BasicNameValuePair("token", token));
            postParameters.add(new BasicNameValuePair("username", userInfo.getUsername()));
            if(currentType == 0){
                postParameters.add(new BasicNameValuePair("nickname", nickname));
            } else {
                postParameters.add(new BasicNameValuePair("nickname", userInfo.getNickname()));
            }
            postParameters.add(new BasicNameValuePair("realname", userInfo.getRealname()));
            // The reply is not returned here. It is delivered to postHandler.
            HttpUtil.newInstance().sendHttpPostRequest("/Api/User/setProfile", postParameters, postHandler);
        }else{
            ToastUtil.show(this, "请登录后再试");
        }
    }


    /**
     * titleTv and edt_tv must be assigned before setUserInfo runs at the end, because setUserInfo
     * writes to both.
     */
    protected void findViewById() {
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        edt_tv = (EditText) findViewById(R.id.real_name_tv);
        right_tv = (TextView) findViewById(R.id.done_tv);
        right_tv.setText("保存");
        setUserInfo();
    }

    public void setUserInfo() {
        titleTv.setText("修改昵称");
        // setUserBaseInfo reads storage on each call, so the profile is read twice here.
        if (setUserBaseInfo() != null) {
            edt_tv.setText(setUserBaseInfo().getNickname());
        }
        requestFocus(edt_tv);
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
            // Moves the cursor to the end of the text, for example to position 3 for "abc".
            edt.setSelection(edt.getText().toString().length());
        }
    }


    public  com.evmerix.xiangjian.bean.UserInfo setUserBaseInfo(){
        com.evmerix.xiangjian.bean.UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        return userInfo;
    }


    /**
     * This screen gives the base class no phone field.
     */
    @Override
    protected EditText getPhoneCheckEditText() {
       return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }
}
