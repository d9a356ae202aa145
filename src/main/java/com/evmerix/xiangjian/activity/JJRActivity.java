/*
 * Collects a broker application form, prefills it, checks it and posts it, then acts on the broker
 * status the server sends back. onCreate binds the views, wires the clicks and starts a request
 * for earlier application data. onResume refills name, phone and city from shared preferences each
 * time the screen comes back. Work years are picked on a wheel dialog. currentSelectItem is the
 * index shared by the short wheel labels in workYearDate and the longer labels in data1, which are
 * the ones shown and submitted. Both network replies arrive on Handlers on the main thread.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.Info;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 申请成为经纪人
 *
 */
public class JJRActivity extends BaseActivity implements View.OnClickListener,
		OnWheelChangedListener {

	private ImageView back_iv;// 返回键
	private TextView titleTv;// 头部标题文字
	private TextView name_edt;
	private TextView phoneno_edt;
	private TextView city_edt;
	private EditText job_dt;
	private TextView workYear_tv;
	private EditText address_edt;
	private EditText share_content_edt;
	private EditText person_info_edt;
	private TextView desc_tv;
	private ImageView more_city_iv;
	private EditText email_edt;
	/**
	 * Index into both workYearDate and data1, which are parallel arrays. For example, index 2
	 * shows "5-10年" on the wheel and submits "5到10年". It stays 0 until the wheel is confirmed or
	 * setCurrentSelectItem matches loaded text.
	 */
	int currentSelectItem = 0;
	private String[] workYearDate = new String[] { "<3年", "3-5年", "5-10年", ">10年" };
	private String[] data1 = new String[] { "少于3年", "3到5年", "5到10年", "超过10年" };
	private Button personal_request_btn;
	private Button mExitButton;
	private ScrollView mScrollView = null;
	private TextView mTextView = null;
	private TextView done_tv;
	/**
	 * Server id of the chosen city, read from "cityId2" in onResume, with "0" when none is stored.
	 * It is sent as city_id, while city_edt only holds the displayed name.
	 */
	private String city_Id = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jjr);
		findViewById();
		initView();
		// Runs after listeners are set. The reply fills job, years, address and email through
		// baseJsonHttpResponseHandler.
		loadLoadPersonInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done_tv:
		// The title-bar done text and the bottom button share the same check-and-submit path.
		case R.id.personal_request_btn:
			checkInput();
			break;
		case R.id.more_city_iv:
			Bundle bundle = new Bundle();
			// The city row and the arrow icon both start the city picker with the current name. No
			// result is read back here; onResume re-reads city name and id from preferences
			// instead.
			bundle.putInt("from", 3);
			bundle.putString("currentSelectCityName", city_edt.getText().toString());
			startActivityDefault(JJRActivity.this,
					SelectCityActivity.class, bundle);
			break;
		case R.id.city_name_edt:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("from", 3);
			bundle2.putString("currentSelectCityName", city_edt.getText().toString());
			startActivityDefault(JJRActivity.this,
					SelectCityActivity.class, bundle2);
			break;
		case R.id.work_time_edt:
			showWorkTimeDialog();
			break;
		// btn_confirm lives in the work-year dialog, whose confirm button gets this activity as
		// its listener in showWorkTimeDialog.
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the fields in order and toasts only the first empty one. All nine must be non-empty
	 * before applyTeacher runs.
	 */
	public void checkInput() {
		if (Utility.isEmpty(name_edt.getText().toString())) {
			ToastUtil.show(JJRActivity.this, "请输入用户名");
		} else if (Utility.isEmpty(phoneno_edt.getText().toString())) {
			ToastUtil.show(JJRActivity.this, "请输入手机号码");
		} else if (Utility.isEmpty(city_edt.getText().toString())) {
			ToastUtil.show(JJRActivity.this, "请输入城市名");
		} else if (Utility.isEmpty(address_edt.getText().toString())) {
			ToastUtil.show(JJRActivity.this, "请输入常出没地址");
        } else if (Utility.isEmpty(job_dt.getText().toString())) {
        	ToastUtil.show(JJRActivity.this, "请输入职位名称");
        } else if (Utility.isEmpty(workYear_tv.getText().toString())) {
        	ToastUtil.show(JJRActivity.this, "请输入工作年限");
        }  else if (Utility.isEmpty(email_edt.getText().toString())) {
        	ToastUtil.show(JJRActivity.this, "请输入邮箱地址");
        } else if (Utility.isEmpty(share_content_edt.getText().toString())) {
        	ToastUtil.show(JJRActivity.this, "请输入您的人脉情况");
        } else if (Utility.isEmpty(person_info_edt.getText().toString())) {
        	ToastUtil.show(JJRActivity.this, "请输入个人介绍信息");
        } else {
        	// The years value sent is data1[currentSelectItem], not the text of workYear_tv. The
        	// city is sent as city_Id rather than its name. The contacts text goes out as
        	// connection, and the personal introduction as description.
        	applyTeacher(name_edt.getText().toString(), phoneno_edt.getText().toString(), address_edt.getText().toString(),
        			city_Id, job_dt.getText().toString(), data1[currentSelectItem], share_content_edt.getText().toString(),
        			person_info_edt.getText().toString(), email_edt.getText().toString());
        }
	}

	/**
	 * 初始化页面元素
	 */
	protected void findViewById() {
		more_city_iv = (ImageView) findViewById(R.id.more_city_iv);
		email_edt = (EditText) findViewById(R.id.email_edt);
		mScrollView = (ScrollView) findViewById(R.id.personal_scrollView);
		mExitButton = (Button) findViewById(R.id.personal_exit);
		personal_request_btn = (Button) findViewById(R.id.personal_request_btn);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("成为经纪人");
		desc_tv = (TextView) findViewById(R.id.desc_tv);
		// Putting focus on the description text means no input field holds focus when the form
		// opens.
		requestFocus(desc_tv);
		name_edt = (TextView) findViewById(R.id.name_edt);
		phoneno_edt = (TextView) findViewById(R.id.phone_no_edt);
		city_edt = (TextView) findViewById(R.id.city_name_edt);
		job_dt = (EditText) findViewById(R.id.job_name_edt);
		workYear_tv = (TextView) findViewById(R.id.work_time_edt);
		share_content_edt = (EditText) findViewById(R.id.share_content_edt);
		person_info_edt = (EditText) findViewById(R.id.person_info_edt);
		address_edt = (EditText) findViewById(R.id.address_name_edt);
		done_tv = (TextView) findViewById(R.id.done_tv);
		mTextView = (TextView) findViewById(R.id.count);
		
		person_info_edt.setFocusable(true);
		person_info_edt.setFocusableInTouchMode(true);	
	}

	/**
	 * 初始化视图组件，设置事件监听
	 */
	protected void initView() {
		back_iv.setOnClickListener(this);
		personal_request_btn.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		city_edt.setOnClickListener(this);
		more_city_iv.setOnClickListener(this);
		workYear_tv.setOnClickListener(this);
	}
	
	/**
	 * A null view is ignored. Otherwise the view is made focusable in both touch and non-touch
	 * modes before focus is requested, since requestFocus has no effect on a view that cannot take
	 * focus.
	 */
	public void requestFocus(View view) {
		if (view != null ) {
			view.setFocusable(true);
	        view.setFocusableInTouchMode(true);
	        view.requestFocus();
		}
	}

	public void applyTeacher(String realname, String mobile, String address, String cityId, String honor, String working_year, String course, 
			String description, String emailStr) {
		// Checks run in this order: network, then stored user, then token. Any miss shows a toast
		// and sends nothing. A missing user and a missing token show the same login prompt.
		if (HttpUtil.isExistNetwork(JJRActivity.this)) {
			UserInfo user = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (user == null) {
				ToastUtil.show(JJRActivity.this, "请登录后再试");
			} else {
				String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
				if (!Utility.isEmpty(token)) {
					// 获取当前用户参数
					List<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("token", token));
					// broker_id is always the fixed value "1".
					parameters.add(new BasicNameValuePair("broker_id", "1"));
					parameters.add(new BasicNameValuePair("address", address));
					parameters.add(new BasicNameValuePair("city_id", cityId));
					parameters.add(new BasicNameValuePair("honor", honor));
					parameters.add(new BasicNameValuePair("working_life", working_year));
					parameters.add(new BasicNameValuePair("connection", course));
					parameters.add(new BasicNameValuePair("description", description));
					parameters.add(new BasicNameValuePair("email", emailStr));
					// 调用http请求提交
					HttpUtil.newInstance().sendHttpPostRequest(
							"/Api/Broker/apply", parameters, postHandler);
				} else {
					ToastUtil.show(JJRActivity.this, "请登录后再试");
				}
			}
		} else {
			ToastUtil.show(JJRActivity.this, "请打开网络后再试");
		}
	}

	/**
	 * Handles the apply POST reply, with msg.obj expected to be a map of status, body data and
	 * info text. On success the body JSON is read. If "teacher" or "broker" is present, each value
	 * is written into the stored UserInfo and saved back as JSON. For broker, 0 only shows a
	 * toast, 1 opens AuditTipsActivity and closes this screen, 2 shows success and closes, and any
	 * other value does nothing.
	 */
	private Handler postHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> data = (Map<String, String>) msg.obj;
			if (data != null) {
				String status = (String) data.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = (String) data
							.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							JSONObject object = new JSONObject(bodyData);
							if (object.has("teacher")) {
								int teacher = object.getInt("teacher");
								// The user is re-read for each key, so the broker block below
								// loads the copy that already holds the saved teacher value.
								UserInfo user = SharedPrefrenceUtil
										.getUserInfo(figo_sp);
								if (user != null) {
									user.setTeacher(teacher);
									Gson gson = new Gson();
									SharedPrefrenceUtil.saveUserInfo(figo_sp,
											gson.toJson(user));
								}
							}
							if (object.has("broker")) {
								int broker = object.getInt("broker");
								UserInfo user = SharedPrefrenceUtil
										.getUserInfo(figo_sp);
								if (user != null) {
									user.setBroker(broker);
									Gson gson = new Gson();
									SharedPrefrenceUtil.saveUserInfo(figo_sp,
											gson.toJson(user));
								}
								// 0 未申请，1 审核中，2 申请成功
								if (broker == 0) {
									ToastUtil
											.show(JJRActivity.this, "未申请");
								} else if (broker == 1) {
									startActivityDefault(JJRActivity.this,
											AuditTipsActivity.class);
									finish();
								} else if (broker == 2) {
									ToastUtil
											.show(JJRActivity.this, "申请成功");
									finish();
								}
							}
						} catch (Exception e) {
							// Errors from parsing or a missing number are only printed, and the
							// form stays open.
							e.printStackTrace();
						}
					}
				} else {
					// On a non-success status the server's info text is shown. The "" + turns a
					// missing info into the text "null".
					ToastUtil.show(JJRActivity.this, "" + data.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}
	
	/**
	 * Runs after onCreate and after returning from the city picker. Name and phone are overwritten
	 * each time with the stored realname and username. City name falls back to "" and the id to
	 * "0".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UserInfo user = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (user != null) {
			name_edt.setText(user.getRealname());
			phoneno_edt.setText(user.getUsername());
		}
		city_edt.setText(figo_sp.getString("cityName2", ""));
		city_Id = figo_sp.getString("cityId2", "0");
	}

	/**
	 * Handles the applyInfo reply by reading the "info" object as an Info. It prefills years,
	 * address, email and job from it. Non-success statuses and parse errors are dropped silently.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> data = (Map<String, String>) msg.obj;
			if (data != null) {
				String status = (String) data.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = (String) data
							.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							JSONObject object = new JSONObject(bodyData);
							if (object.has("info")) {
								String info = object.getString("info");
								if (!Utility.isEmpty(info)) {
									Type listType = new TypeToken<Info>() {
									}.getType();
									Gson gson = new Gson();
									Info infom = gson.fromJson(info, listType);
									if (infom != null) {
										workYear_tv.setText(infom.getWorking_life());
										// Must come after the years text is set, because it reads
										// workYear_tv to set the wheel's starting row.
										setCurrentSelectItem();
										address_edt.setText(infom.getAddress());
										email_edt.setText(infom.getEmail());
										job_dt.setText(infom.getHonor());
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	public void loadLoadPersonInfo() {
		if (HttpUtil.isExistNetwork(JJRActivity.this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				HttpUtil.newInstance().sendHttpGetRequest(
						"/Api/User/applyInfo?token={0}", new Object[] { token },
						baseJsonHttpResponseHandler);
			} else {
				ToastUtil.show(JJRActivity.this, "用户信息错误");
			}
		} else {
			ToastUtil.show(JJRActivity.this, "请打开网络后再试");
		}
	}

	/**
	 * A new layout is inflated on each call but used only when no dialog exists. The dialog spans
	 * the full screen width, 35% of the height, at the bottom; on a 1920px-tall screen that is
	 * 672px. Confirming drops the dialog, so the next open rebuilds it with the wheel on
	 * currentSelectItem.
	 */
	public void showWorkTimeDialog() {
		// 加载布局
		View layout = LayoutInflater.from(this).inflate(
				R.layout.public_select_workyear, null);
		if (workYearDialog == null) {
			workYearDialog = new Dialog(this, R.style.user_define_dialog);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			workYearDialog.setContentView(layout, layoutParams);
			workYearDialog.setCanceledOnTouchOutside(true);
			TextView tipTv = (TextView) layout.findViewById(R.id.desc_tv);
			tipTv.setText("请选择工作年限");
			mViewPicker = (WheelView) layout.findViewById(R.id.viewPicker);
			mBtnConfirm = (Button) layout.findViewById(R.id.btn_confirm);
			mViewPicker.addChangingListener(this);
			mBtnConfirm.setOnClickListener(this);
			setUpData();
			Window dialogWindow = workYearDialog.getWindow();
			WindowManager.LayoutParams winParams = dialogWindow.getAttributes();
			winParams.width = BaseActivity.screenWidthPixels;
			winParams.height = (int) (BaseActivity.screenHeightPixels * 0.35);
			winParams.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(winParams);
		}
		workYearDialog.show();
	}
	
	/**
	 * All four labels are visible at once, and the wheel jumps to the saved index without
	 * animation.
	 */
	private void setUpData() {
		mViewPicker.setViewAdapter(new ArrayWheelAdapter<String>(this,
				workYearDate));
		mViewPicker.setVisibleItems(workYearDate.length);
		mViewPicker.setCurrentItem(currentSelectItem, false);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	
	/**
	 * Writes the long label for the wheel's index, so index 1 shows "3到5年", then stores that
	 * index. Dismissing and nulling the dialog makes the next showWorkTimeDialog build a fresh
	 * one.
	 */
	private void showSelectedResult() {
		workYear_tv.setText(data1[mViewPicker.getCurrentItem()]);
		currentSelectItem = mViewPicker.getCurrentItem();
		// 关闭弹出窗口
		if (workYearDialog != null) {
			workYearDialog.dismiss();
			workYearDialog = null;
		}
	}
	
	/**
	 * Maps the shown text back to an index by comparing it with data1. Empty text resets the index
	 * to 0. Text that matches none, such as a short wheel label like "<3年", leaves the index
	 * unchanged.
	 */
	public void setCurrentSelectItem() {
		String workYear_string = workYear_tv.getText().toString();
		if (!Utility.isEmpty(workYear_string)) {
			if (data1[0].equals(workYear_string)) {
				currentSelectItem = 0;
			} else if (data1[1].equals(workYear_string)) {
				currentSelectItem = 1;
			} else if (data1[2].equals(workYear_string)) {
				currentSelectItem = 2;
			} else if (data1[3].equals(workYear_string)) {
				currentSelectItem = 3;
			}
		} else {
			currentSelectItem = 0;
		}
		
	}

	private TextView name_tv;// 姓名
	private WheelView mViewPicker;// 选择工作年限的轮子
	private Button mBtnConfirm;// 弹出框的确定按钮
	/**
	 * Non-null from first build until confirm. Closing it by an outside touch keeps it for reuse.
	 */
	private Dialog workYearDialog;
}
