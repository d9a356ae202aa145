/*
 * Withdrawal form. The "maxMoney" extra sets both the shown cap and the balance the amount is
 * checked against. onResume fills in the user's real name from stored UserInfo. Confirm validates
 * the input and then posts the token, real name, account and amount to /Api/User/wallet. On a
 * successful reply with a body, the handler opens GetCrashSuccessActivity and shows a toast.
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

public class GetAccountCrashActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back_iv;
	private TextView confirm_tv;
	private TextView getMaxMoney_tv;
	private TextView titleTv;
	private TextView userName_tv;
	/**
	 * Set from the maxMoney extra. It stays null when that extra is absent or empty.
	 */
	private String useMoney;
	private EditText getMoney_edt;
	private EditText userCard_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_crash);
		findViewById();
		initView();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.btn_back:
			finish();
			break;

		// Checks run in order, and the first failure shows its toast. Example with a cap of 200:
		// an account "abc" fails the 6-character rule, an amount of 50 passes the balance check
		// but fails the 100 minimum, and 150 passes both.
		case R.id.confirm_btn:
			if (Utility.isEmpty(userCard_edt.getText().toString())) {
				ToastUtil.show(this, "请输入您的支付宝账号");
			} else if (userCard_edt.getText().toString().length() < 6) {
				ToastUtil.show(this, "支付宝账号至少6位");
			} else if (Utility.isEmpty(getMoney_edt.getText().toString())) {
				ToastUtil.show(this, "请输入您的提现金额");
			} else if (Double.parseDouble(getMoney_edt.getText().toString()) > Double
					.parseDouble(useMoney)) {
				ToastUtil.show(this, "提现金额超过账户余额,请输入合法的提现金额");
			} else if (100 > Double
					.parseDouble(getMoney_edt.getText().toString())) {
				ToastUtil.show(this, "提现金额不足100,请输入合法的提现金额");
			} else {
				// Needs a non-empty real name as well. If onResume found no stored user, nothing
				// happens and no toast is shown.
				if (!Utility.isEmpty(userName_tv.getText().toString())
						&& !Utility.isEmpty(userCard_edt.getText().toString())
						&& !Utility
								.isEmpty(getMoney_edt.getText().toString())
						&& !Utility.isEmpty(useMoney)) {
					if (Double.parseDouble(getMoney_edt.getText().toString()) > Double
							.parseDouble(useMoney)) {
						ToastUtil.show(this, "请输入合法的金额");
					} else if (userCard_edt.getText().toString().length() < 6) {
						ToastUtil.show(this, "支付宝账号至少6位");
					} else {
						getCrashMoney(userCard_edt.getText().toString(),getMoney_edt.getText().toString());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("提现");
		confirm_tv = (TextView) findViewById(R.id.confirm_btn);
		userName_tv = (TextView) findViewById(R.id.userName_edt);
		userCard_edt = (EditText) findViewById(R.id.userCard_edt);
		getMoney_edt = (EditText) findViewById(R.id.getMoney_edt);
		getMaxMoney_tv = (TextView) findViewById(R.id.getMaxMoney_tv);

		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			if(!Utility.isEmpty(bundle.getString("maxMoney"))){
				getMaxMoney_tv.setText("您的最多可取金额为:"+bundle.getString("maxMoney") +"元");
				getMaxMoney_tv.setVisibility(View.VISIBLE);
				useMoney = bundle.getString("maxMoney");
			}else{
				// Hidden when the extra is empty. If there is no bundle at all, the view keeps its
				// layout visibility.
				getMaxMoney_tv.setVisibility(View.GONE);
			}
		}
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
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

	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// cancleDialog is called before anything else, so it runs whether or not a result map
			// is present.
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				// 将status的值判断一下
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					// A success status with an empty body produces no navigation and no toast.
					if (!Utility.isEmpty(bodyData)) {
						//跳转到提现受成功页面
						startActivityDefault(GetAccountCrashActivity.this, GetCrashSuccessActivity.class);
						// The default message is used only when the server gives no body info.
						if(Utility.isEmpty(result.get(Constant.FIGO_BODY_INFO))){
							ToastUtil.show(GetAccountCrashActivity.this, "您的提现申请已提交成功，我们会在5个工作日内受理。");
						}else{
							// 将body_info中的数据打印出来
							ToastUtil.show(GetAccountCrashActivity.this,
									result.get(Constant.FIGO_BODY_INFO));
						}
					}
				} else {
					// 将body_info中的数据打印出来
					ToastUtil.show(GetAccountCrashActivity.this,
							result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

	//提现金额发送的请求
	public void getCrashMoney(String bank,String money) {
		// Without stored UserInfo, no request is sent and the user is given no feedback.
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo != null) {
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			postParameters.add(new BasicNameValuePair("token",token));
			postParameters.add(new BasicNameValuePair("realname", userInfo.getRealname()));
			postParameters.add(new BasicNameValuePair("alipay",bank));
			postParameters.add(new BasicNameValuePair("money",money));
			HttpUtil.newInstance().sendHttpPostRequest("/Api/User/wallet", postParameters,baseJsonHttpResponseHandler);
		}
	}
	//当从当前页再回退时，我再刷新，将本地object中的数据
	@Override
	protected void onResume() {
		super.onResume();
		
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo != null) {
			userName_tv.setText(userInfo.getRealname());
		}
	}
}
