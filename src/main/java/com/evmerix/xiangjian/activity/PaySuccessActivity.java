/*
 * Shows the payment-success screen with a fixed title, a success icon and a prompt to complete the
 * user's profile. onCreate finds the views and attaches listeners before it sets the icon and
 * text. The back button only closes this screen. The home button finishes the teacher and payment
 * screens held in BaseApplication.activityList, opens MeetTeacherActivity and then closes itself.
 * The profile button opens PersonBaseInfoActivity with a fromPaySuccess extra and leaves this
 * screen open.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;

    private Button fill_personinfo_btn, back_to_firstpage_btn;

    private TextView titleTv;

    private TextView content_tv;

    private ImageView pay_state_icon;
    private TextView title_tv123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        // findViewById must run first, because initView attaches listeners to the fields it
        // assigns.
        findViewById();
        initView();
        // The view with id R.id.iv is used here as the payment-status icon.
        pay_state_icon = (ImageView) findViewById(R.id.iv);
        title_tv123 = (TextView) findViewById(R.id.title_tv123);
        pay_state_icon.setImageResource(R.drawable.icon_success);
        title_tv123.setText("支付成功");
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.btn_back:
            PaySuccessActivity.this.finish();
            break;
        case R.id.back_to_firstpage_btn:
            // The earlier booking and payment screens are finished first, then MeetTeacherActivity
            // is started, then this screen closes.
            PaySuccessActivity.this.finishAnyActivity();
            startActivityDefault(PaySuccessActivity.this, MeetTeacherActivity.class);
            PaySuccessActivity.this.finish();
            break;
        case R.id.fill_personinfo_btn:
            // Both the key and the value are "fromPaySuccess".
            Bundle bundle = new Bundle();
            bundle.putString("fromPaySuccess", "fromPaySuccess");
            startActivityDefault(PaySuccessActivity.this, PersonBaseInfoActivity.class, bundle);
            break;

        default:
            break;
        }
    }

    /**
     * Uses the same four class names as PayOrderActivity.finishAnyActivity1, matched as exact
     * strings, so PayOrderActivity is finished as well; an empty list does nothing.
     */
    public void finishAnyActivity() {
        if (BaseApplication.activityList.size() > 0) {
            for (Activity act : BaseApplication.activityList) {
                if ("com.evmerix.xiangjian.activity.TeacherDetailActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.YYteacherActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.Meet_YYteacherActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.PayOrderActivity".equals(act.getClass().getName().trim())) {
                    act.finish();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    protected void findViewById() {
        back_iv = (ImageView) findViewById(R.id.btn_back);

        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("支付成功");
        fill_personinfo_btn = (Button) findViewById(R.id.fill_personinfo_btn);
        back_to_firstpage_btn = (Button) findViewById(R.id.back_to_firstpage_btn);

        content_tv = (TextView) findViewById(R.id.content_tv);
        content_tv.setText("为了让导师更好地接受您的约见，\n建议完善下个人简介资料");
    }

    protected void initView() {
        back_iv.setOnClickListener(this);
        fill_personinfo_btn.setOnClickListener(this);
        back_to_firstpage_btn.setOnClickListener(this);
    }

    /**
     * Makes the view focusable in touch mode before requesting focus; a null view is ignored.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
