/*
 * Confirmation screen shown after a withdrawal request succeeds. The back icon finishes it, and
 * the button opens HomeNaviActivity through BaseActivity's startActivityDefault.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;

public class GetCrashSuccessActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back_iv;
	private TextView titleTv;
	private Button confirm_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getcrash_success);
		findViewById();
		initView();
	}
	 
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		 
		case R.id.btn_back:
			finish();
			break;
		case R.id.confirm_btn:
			startActivityDefault(this, HomeNaviActivity.class);
			break;
			
		case R.id.back_to_firstpage_tv:
			startActivityDefault(this, HomeNaviActivity.class);
			break;
			
		default:
			break;
		}
	}
	
	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("提现成功");
		// The field named confirm_btn holds the back_to_firstpage_tv view, so its clicks match the
		// back_to_firstpage_tv case in onClick.
		confirm_btn = (Button) findViewById(R.id.back_to_firstpage_tv);
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
	}
	
	public void requestFocus(View view) {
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
}
