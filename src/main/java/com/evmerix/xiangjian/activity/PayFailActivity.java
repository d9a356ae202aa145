/*
 * Shows the payment-failed result by reusing the payment-success layout and overwriting its title,
 * icon, message and buttons. The "fill in personal info" button is hidden, leaving back and "back
 * to home". Back only closes this page. Home first finishes each open booking or payment page
 * found by class name in BaseApplication.activityList, then opens HomeNaviActivity and closes this
 * page.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;

// 支付失败页面
public class PayFailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_iv;// 返回
	private TextView titleTv;// 标题
	private TextView title_tv123;// 标题
	private ImageView pay_state_icon;
	private Button fill_personinfo_btn;
	private Button back_to_firstpage_btn;
	private TextView content_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the success layout on purpose; findViewById replaces every success-specific text
		// and the icon with failure values.
		setContentView(R.layout.activity_pay_success);
		findViewById();
		initView();
	}

	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("支付失败");
		title_tv123 = (TextView) findViewById(R.id.title_tv123);
		title_tv123.setText("支付失败");
		pay_state_icon = (ImageView) findViewById(R.id.iv);
		pay_state_icon.setImageResource(R.drawable.icon_fail);
		fill_personinfo_btn = (Button) findViewById(R.id.fill_personinfo_btn);
		back_to_firstpage_btn = (Button) findViewById(R.id.back_to_firstpage_btn);
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setText("支付遇到问题,请再次支付");
		// The button is hidden but still gets a listener in initView; onClick has no case for it,
		// so a click would do nothing anyway.
		fill_personinfo_btn.setVisibility(View.GONE);
		back_to_firstpage_btn.setVisibility(View.VISIBLE);
		back_to_firstpage_btn.setText("返回首页");
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		fill_personinfo_btn.setOnClickListener(this);
		back_to_firstpage_btn.setOnClickListener(this);
	}
	public void requestFocus(View view){
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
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
			finish();
			break;
		case R.id.back_to_firstpage_btn:
			// Closes the flow pages first so that going home does not leave them on the back
			// stack, then finishes this page too.
			finishAnyActivity();
			startActivityDefault(this, HomeNaviActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	// 关闭预约和支付流程中打开的页面
	public void finishAnyActivity() {
		if (BaseApplication.activityList.size() > 0) {
			for (Activity activity : BaseApplication.activityList) {
				// Pages are matched by fully qualified class name as a string, so renaming or
				// moving any of these four classes silently stops it from being closed here.
				if ("com.evmerix.xiangjian.activity.TeacherDetailActivity"
						.equals(activity.getClass().getName().trim())
						|| "com.evmerix.xiangjian.activity.YYteacherActivity"
								.equals(activity.getClass().getName().trim())
						|| "com.evmerix.xiangjian.activity.Meet_YYteacherActivity"
								.equals(activity.getClass().getName().trim())
						|| "com.evmerix.xiangjian.activity.PayOrderActivity"
								.equals(activity.getClass().getName().trim())) {
					activity.finish();
				}
			}
		}
	}
}
