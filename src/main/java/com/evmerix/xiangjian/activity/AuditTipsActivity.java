/*
 * Shows a screen titled 提交申请 with two exits: the back button tries to select the tab_rb_c tab of
 * the home screen before closing, and back_to_firstpage_btn just closes. findActivity finds the
 * home screen by scanning the application's shared activity list for a class name that contains
 * HomeNaviActivity. When none is found, the back case falls through to the plain close.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;

public class AuditTipsActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView back_iv;
    private TextView titleTv;
    Button back_to_firstpage_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audit_tips);
        findViewById();
        initView();

    }

    protected void findViewById() {
        back_to_firstpage_btn = (Button) findViewById(R.id.back_to_firstpage_btn);
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("提交申请");
    }

    protected void initView() {
        back_iv.setOnClickListener(this);
        back_to_firstpage_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.btn_back:
                // The cast relies on findActivity returning a HomeNaviActivity or null; null is
                // handled below.
                HomeNaviActivity naviActivity = (HomeNaviActivity) findActivity();
                if (naviActivity != null) {
                    RadioButton rb = (RadioButton) naviActivity.rgs.findViewById(R.id.tab_rb_c);
                    // Checking this radio button inside rgs selects that tab on the home screen
                    // before this screen closes.
                    rb.setChecked(true);
                    finish();
                    // This break is reached only when the home screen was found.
                    break;
                }
                // 找不到首页时直接关闭
            case R.id.back_to_firstpage_btn:
                finish();
                break;
            case R.id.personal_exit:
                loginOut();
                break;
            default:
                break;
        }
    }

    public Activity findActivity() {
        Activity activity = null;
        if (BaseApplication.activityList != null && BaseApplication.activityList.size() > 0) {
            for (Activity act : BaseApplication.activityList) {
                // Substring match on the class name; the first matching entry in list order is
                // returned.
                if (act.getClass().getName().indexOf("HomeNaviActivity") >= 0) {
                    return act;
                }
            }
        }
        // activity is never reassigned, so reaching here returns null.
        return activity;
    }

    /**
     * Opens LoginActivity on top without finishing this screen.
     */
    public void loginOut() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        // Returns null, so no field of this screen is handed to the base class for phone checks;
        // the validate-code getter below does the same.
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    /**
     * 让控件获取焦点
     */
    public void requestFocus(View et) {
        // Null is ignored; the view is made focusable, also in touch mode, before focus is
        // requested.
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
    }
}
