/*
 * Lets a logged-in user edit the teacher profile fields (address, job title sent as "honor",
 * description and city) and post them to the server. onCreate binds the views and wires the
 * clicks, then sends a GET for apply info. onResume refills name and phone from the stored user
 * info each time, and fills the editable fields from the cached teacher info. Submitting runs
 * checkInput, then applyTeacher, then postHandler; on success, postHandler writes the edited
 * fields back into the cached teacher info as JSON and closes the screen. The figo_sp preferences
 * hold the user info, token, teacher info and city keys that these steps share.
 */
package com.evmerix.xiangjian.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherInfo;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyTeacherInfoActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private Button personal_request_btn;
	private ImageView back_iv;
	private TextView name_edt;
	private TextView phoneno_edt;

	private TextView city_edt;
	private EditText address_edt;
	private EditText job_dt;
	private EditText person_info_edt;
	private TextView done_tv;
	private ImageView more_city_iv;
	private TextView mTextView = null;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Becomes true after onResume first copies the cached address, job and description into the
	 * fields. Later resumes, such as coming back from the city picker, then leave the user's edits
	 * in place.
	 */
	private boolean cachedFieldsFilled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_teacher_info);
		findViewById();
		initView();
		loadLoadPersonInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done_tv:
			checkInput();
			break;
		case R.id.personal_request_btn:
			checkInput();
			break;
		case R.id.more_city_iv:
			Bundle bundle = new Bundle();
			// Only "from" = 2 and the current city text are passed, and no result is awaited. When
			// the screen comes back, onResume reads the city from the "cityName2" preference.
			bundle.putInt("from", 2);
			bundle.putString("currentSelectCityName", city_edt.getText()
					.toString());
			startActivityDefault(this, SelectCityActivity.class, bundle);
			break;

		// Tapping the city field itself opens the same picker as the arrow icon.
		case R.id.city_name_edt:
			bundle = new Bundle();
			bundle.putInt("from", 2);
			bundle.putString("currentSelectCityName", city_edt.getText()
					.toString());
			startActivityDefault(this, SelectCityActivity.class, bundle);

			break;
		default:
			break;
		}
	}

	/**
	 * Fields are checked in a fixed order; the first empty one gets a toast and stops the check.
	 * Name and phone must be non-empty but are not sent. applyTeacher receives only address, job
	 * text, description and city.
	 */
	public void checkInput() {
		if (Utility.isEmpty(name_edt.getText().toString())) {
			ToastUtil.show(this, "请输入用户名");
		} else if (Utility.isEmpty(phoneno_edt.getText().toString())) {
			ToastUtil.show(this, "请输入手机号码");
		} else if (Utility.isEmpty(city_edt.getText().toString())) {
			ToastUtil.show(this, "请输入城市名");
		} else if (Utility.isEmpty(address_edt.getText().toString())) {
			ToastUtil.show(this, "请输入常出没地址");
		} else if (Utility.isEmpty(job_dt.getText().toString())) {
			ToastUtil.show(this, "请输入职位名称");
		} else if (Utility.isEmpty(person_info_edt.getText().toString())) {
			ToastUtil.show(this, "请输入个人介绍信息");
		} else {
			applyTeacher(address_edt.getText().toString(), job_dt.getText()
					.toString(), person_info_edt.getText().toString(), city_edt.getText().toString());
		}
	}

	protected void findViewById() {
		more_city_iv = (ImageView) findViewById(R.id.more_city_iv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		personal_request_btn = (Button) findViewById(R.id.personal_request_btn);
		// titleTv is not declared here; it is the field inherited from the base class.
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("导师资料");
		name_edt = (TextView) findViewById(R.id.name_edt);
		phoneno_edt = (TextView) findViewById(R.id.phone_no_edt);
		city_edt = (TextView) findViewById(R.id.city_name_edt);
		address_edt = (EditText) findViewById(R.id.address_name_edt);
		job_dt = (EditText) findViewById(R.id.job_name_edt);
		person_info_edt = (EditText) findViewById(R.id.person_info_edt);
		done_tv = (TextView) findViewById(R.id.done_tv);
		mTextView = (TextView) findViewById(R.id.count);
		// Makes the description field take focus by touch so it can be edited.
		person_info_edt.setFocusable(true);
		person_info_edt.setFocusableInTouchMode(true);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mPullToRefreshView.footerViewNotVisible(false);
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		personal_request_btn.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		city_edt.setOnClickListener(this);
		more_city_iv.setOnClickListener(this);
	}

	public void requestFocus(View v) {
		if (v != null) {
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.requestFocus();
		}
	}

	/**
	 * 完善导师信息
	 */
	public void applyTeacher(String address, String honor, String description,
			String cityName) {
		// Three guards run in order: network, stored user info, then a non-empty token. A failure
		// at any one shows a toast and sends nothing. The dialog is shown only when the request
		// actually goes out.
		if (HttpUtil.isExistNetwork(this)) {
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null) {
				String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
				if (!Utility.isEmpty(token)) {
					showDialog();
					List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("token",
							token));
					postParameters.add(new BasicNameValuePair("address", address));
					postParameters.add(new BasicNameValuePair("honor", honor));
					postParameters.add(new BasicNameValuePair("description",
							description));
					postParameters.add(new BasicNameValuePair("city", cityName));
					// The server's reply arrives in postHandler as a Map in msg.obj.
					HttpUtil.newInstance().sendHttpPostRequest(
							"/Api/Teacher/update",
							postParameters, postHandler);
				} else {
					ToastUtil.show(this, "请登录后再试");
				}
			} else {
				ToastUtil.show(this, "请登录后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}

	/**
	 * Handles the update reply. cancleDialog runs first, so the dialog closes even when the result
	 * map is null.
	 */
	private Handler postHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancleDialog();
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					// If no teacher info is cached, a fresh object is built, so a successful reply
					// is always saved.
					TeacherInfo teacherInfo = SharedPrefrenceUtil
							.getTeacherInfo(figo_sp);
					if (teacherInfo == null) {
						teacherInfo = new TeacherInfo();
					}
					if (teacherInfo != null) {
						// Only address, description and honor are copied from the fields; city
						// keeps whatever the cached object held.
						teacherInfo.setAddress(address_edt.getText()
								.toString());
						teacherInfo.setDescription(person_info_edt.getText()
								.toString());
						teacherInfo.setHonor(job_dt.getText().toString());
						// Stored as Gson JSON, so the next getTeacherInfo read returns these
						// edited values.
						SharedPrefrenceUtil.saveTeacherInfo(figo_sp,
								new Gson().toJson(teacherInfo));
						ToastUtil.show(ModifyTeacherInfoActivity.this,
								"资料已提交审核,请耐心等待");
						finish();
					}
				} else {
					// On any non-success status, the server's info text is shown and the screen
					// stays open for another try.
					ToastUtil.show(ModifyTeacherInfoActivity.this, ""
							+ result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}

	};

	/**
	 * Chars with codes 1 to 126 count as half each; any other char, including CJK, counts as one,
	 * and the sum is rounded. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5,
	 * which Math.round turns into 2.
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
		return Math.round(len);
	}

	/**
	 * Shows the weighted count against the limit, e.g. "2/140".
	 */
	private void setLeftCount() {
		mTextView.setText(new StringBuilder().append(
				String.valueOf(getInputCount())).append("/").append(MAX_COUNT));
	}

	private long getInputCount() {
		return calculateLength(person_info_edt.getText().toString());
	}

	/**
	 * The limit is in calculateLength units, so 140 CJK chars or 280 ASCII chars fit.
	 */
	private static final int MAX_COUNT = 140;

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor positions are saved before editing so the cursor can be put back after
			// the text is trimmed.
			editStart = person_info_edt.getSelectionStart();
			editEnd = person_info_edt.getSelectionEnd();
			// The watcher is detached while it edits and sets the text, so its own changes don't
			// re-enter afterTextChanged.
			person_info_edt.removeTextChangedListener(mTextWatcher);
			// Deletes the char before the cursor, plus any selection, one step at a time until the
			// weighted length is at most 140. For example, typing a 141st CJK char removes that
			// char and moves the cursor back by one.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			person_info_edt.setText(s);
			person_info_edt.setSelection(editStart);
			person_info_edt.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}
	};

	/**
	 * This screen gives the base class no phone field to check.
	 */
	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	/**
	 * This screen gives the base class no verification-code field to check.
	 */
	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no stored user info, nothing is filled in.
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo != null) {
			name_edt.setText(userInfo.getRealname());
			phoneno_edt.setText(userInfo.getUsername());
			TeacherInfo teacherInfo = SharedPrefrenceUtil
					.getTeacherInfo(figo_sp);
			if (teacherInfo != null) {
				if (!cachedFieldsFilled) {
					address_edt.setText(teacherInfo.getAddress());
					job_dt.setText(teacherInfo.getHonor());
					person_info_edt.setText(teacherInfo.getDescription());
					cachedFieldsFilled = true;
				}
				// A non-empty "cityName2" wins over the cached city. Then "cityName" and "cityId"
				// are cleared, while "cityName2" itself is kept.
				if (!Utility.isEmpty(
						figo_sp.getString("cityName2", ""))) {
					city_edt.setText(figo_sp.getString(
							"cityName2", ""));
					SharedPreferences.Editor ed = figo_sp.edit();
					ed.putString("cityName", "");
					ed.putString("cityId", "");
					ed.commit();
				} else if (!Utility.isEmpty(teacherInfo.getCity())) {
					city_edt.setText(teacherInfo.getCity());
				}

			} else {
				// With no cached teacher info, the city comes only from "cityName2", which may be
				// empty.
				city_edt.setText(figo_sp.getString(
						"cityName2", ""));
			}
		}
	}

	/**
	 * The token is put into {0} of the URL. With no token the call is skipped without a toast.
	 */
	public void loadLoadPersonInfo() {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				HttpUtil.newInstance().sendHttpGetRequest(
						"/Api/User/applyInfo?token={0}", new Object[] { token },
						baseJsonHttpResponseHandler);
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}

	/**
	 * No dialog is shown for this request, so none is cancelled here. Only the status is checked.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					// the response body is not used
					Utility.isEmpty(bodyData);
				}
			}

		}

	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// No data is reloaded on pull: the header is marked done at once, first with a timestamp
		// label and then through the plain overload.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// The footer is marked done at once and nothing is loaded.
		mPullToRefreshView.onFooterRefreshComplete();
	}

}
