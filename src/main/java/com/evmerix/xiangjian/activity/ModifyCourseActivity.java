/*
 * Shows an existing course's title, description, price, duration and tags, lets the user edit them
 * when allowed, and posts the changes to the server. The fields start from the launching Intent's
 * extras. The duration index set from them is shared by the wheel picker and the submit step. Tags
 * come back from CourseTagActivity through onActivityResult, which replaces idStr and
 * tagIdArrayList. Submitting validates the fields and posts them; postHandler then dismisses the
 * progress dialog and, on success, marks the course list for refresh and closes the screen.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyCourseActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	private ImageView back_iv;
	private TextView titleTv;
	private TextView how_to_modify_course_tv;
	private TextView done_tv;
	private ImageView course_iv;
	private RelativeLayout course_tag_rv;
	private TextView current_select_course_tv;
	private TextView course_time_tv;// 课题持续时间
	private EditText price_tv;
	private ImageView add_price_iv;
	private TextView count1_tv;

	private EditText problemDescEdt;
	private EditText personBaseInfoEdt;
	/**
	 * Measured in calculateLength units, where an ASCII character counts half, so the title allows
	 * about 18 wide characters or about 36 ASCII ones.
	 */
	private static final int MAX_COUNT1 = 18;

	/**
	 * Tag ids of the current selection; passed to the tag picker and rebuilt from its result.
	 */
	private ArrayList<String> tagIdArrayList;
	/**
	 * The same tag ids joined with commas, e.g. "3,7"; sent as the "tags" parameter.
	 */
	String idStr = "";

	private Dialog showIsPushdialog;// 价格说明
	private Dialog submitDialog;
	private WheelView mViewPicker;
	private Button mBtnConfirm;
	/**
	 * Wheel labels; data1 holds the matching values to submit at the same index, so both arrays
	 * must keep the same length and order.
	 */
	private String[] data = new String[] { "1小时","1.5小时","2小时","2.5小时","3小时"};
	private String[] data1 = new String[] { "1","1.5","2","2.5","3"};
	private Dialog workYearDialog;
	 /**
	  * Index into data and data1; it presets the wheel and chooses the submitted duration.
	  */
	 int currentSelectItem = 0;

	private String id;
	/**
	 * Stays true when the Intent has no extras; when extras exist but lack the key, it becomes
	 * false.
	 */
	private boolean isCanModify = true;
	String duration ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before setCurrentSelectItem, because init reads duration from the extras
		// that the index is derived from.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_modify_course);
		init();
		setCurrentSelectItem();
		setOnClickListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.done_tv:
			checkAndSendQequest();
			break;
		case R.id.btnCommit:
			checkAndSendQequest();
			break;
		case R.id.how_to_modify_course_tv:
			Intent intent = new Intent(ModifyCourseActivity.this, AddCourseDescActivity.class);
			startActivity(intent);
			break;
		case R.id.course_tag_rv:
			jumpTags();
			break;
		case R.id.add_price_iv:
			showPriceDescDialog();
			break;
		case R.id.time_tv:
			showWorkTimeDialog();
			break;
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}
	}

	public void checkAndSendQequest() {
		// Checks run in order and only the first failure is shown. The duration label is checked,
		// but the value sent is data1[currentSelectItem], not the label text.
		if (Utility.isEmpty(problemDescEdt.getText().toString())) {
			ToastUtil.show(this, "请输入课题标题");
		} else if (Utility.isEmpty(personBaseInfoEdt.getText().toString())) {
			ToastUtil.show(this, "请输入课题简介");
		} else if (Utility.isEmpty(current_select_course_tv.getText().toString())) {
			ToastUtil.show(this, "请选择课题标签");
		} else if (Utility.isEmpty(price_tv.getText().toString())) {
			ToastUtil.show(this, "请输入课题价格");
		}  else if (Utility.isEmpty(course_time_tv.getText().toString())) {
			ToastUtil.show(this, "请输入课题持续时间");
		} else if(Utility.isEmpty(id)){
			ToastUtil.show(this, "课题错误");
		}else {
			// 发布数据
			sendSubmitCourseRequest(id,problemDescEdt.getText().toString(), personBaseInfoEdt.getText().toString(), price_tv
					.getText().toString(), data1[currentSelectItem],idStr);
		}
	}

	/**
	 * Making the view focusable in touch mode first lets requestFocus succeed on touch input.
	 */
	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	public void setOnClickListener() {
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ModifyCourseActivity.this.finish();
			}
		});

		// R.id.btn_confirm is not wired here; it is wired when the duration dialog is built.
		course_tag_rv.setOnClickListener(this);
		add_price_iv.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		how_to_modify_course_tv.setOnClickListener(this);
		course_time_tv.setOnClickListener(this);
	}

	public void init() {
		how_to_modify_course_tv = (TextView) findViewById(R.id.how_to_modify_course_tv);
		done_tv = (TextView) findViewById(R.id.done_tv);
		course_iv = (ImageView) findViewById(R.id.course_iv);
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("课题详情");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		current_select_course_tv = (TextView) findViewById(R.id.course_select_course_name_tv);
		price_tv = (EditText) findViewById(R.id.price_tv);
		course_time_tv = (TextView) findViewById(R.id.time_tv);

		course_tag_rv = (RelativeLayout) findViewById(R.id.course_tag_rv);
		add_price_iv = (ImageView) findViewById(R.id.add_price_iv);

		problemDescEdt = (EditText) findViewById(R.id.etTitle);
		personBaseInfoEdt = (EditText) findViewById(R.id.etIntroduction);
		count1_tv = (TextView) findViewById(R.id.count1);
		count2_tv = (TextView) findViewById(R.id.count2);

		problemDescEdt.setFocusable(true);
		problemDescEdt.setFocusableInTouchMode(true);

		// The extras fill the form, and the watcher is attached only when extras exist.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			isCanModify = bundle.getBoolean("isCanModify",false);//是否可以修改true 是可以修改的
			String title = bundle.getString("title","");
			String description = bundle.getString("description","");
			String cost = bundle.getString("cost","");
			duration = bundle.getString("duration","");//1 1小时
			String tagName = bundle.getString("tagName","");//话题的名字
			tagIdArrayList = (ArrayList<String>) bundle.getSerializable("tag");//话题列表
			// Joins ids with a trailing comma and then drops it, e.g. ["3","7"] gives "3,7," and
			// then "3,7".
			if(tagIdArrayList != null && tagIdArrayList.size() >0){
				StringBuffer sb = new StringBuffer();
				for(int i = 0;i<tagIdArrayList.size();i++){
					sb.append(tagIdArrayList.get(i));
					sb.append(",");
				}
				idStr = sb.toString();
				
				if(!Utility.isEmpty(idStr) && idStr.length()>1){
					idStr = idStr.substring(0, idStr.length() - 1);
				}
			}
			id = bundle.getString("id","");//课题的id
			// Read-only mode disables text entry and hides the done button, but the tag row stays
			// clickable so the tags can still be viewed; isCanModify is passed on to the tag
			// picker.
			if(isCanModify){
				problemDescEdt.setEnabled(true);
				personBaseInfoEdt.setEnabled(true);
				price_tv.setEnabled(true);
				course_time_tv.setEnabled(true);
				course_iv.setVisibility(View.VISIBLE);
				course_tag_rv.setEnabled(true);
				done_tv.setVisibility(View.VISIBLE);
			}else{
				problemDescEdt.setEnabled(false);
				personBaseInfoEdt.setEnabled(false);
				price_tv.setEnabled(false);
				course_time_tv.setEnabled(false);
				course_iv.setVisibility(View.VISIBLE);
				course_tag_rv.setEnabled(true);
				done_tv.setVisibility(View.GONE);
			}
			problemDescEdt.setText(title);
			personBaseInfoEdt.setText(description);
			price_tv.setText(cost);
			// duration is expected as a bare number such as "1.5", which shows as "1.5小时".
			course_time_tv.setText(duration + "小时");
			current_select_course_tv.setText(tagName);
			
			problemDescEdt.addTextChangedListener(new CheckTextWatcher(problemDescEdt, count1_tv, MAX_COUNT1));
		}
		// Both counters start hidden; the title watcher makes count1_tv visible on the first edit.
		count1_tv.setVisibility(View.GONE);
		count2_tv.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseApplication.removeActivity(this);
	}

	public void showPriceDescDialog() {
		// The layout is inflated on every call but used only when the dialog is first created, so
		// later calls reuse the first instance.
		View layout = LayoutInflater.from(this).inflate(R.layout.public_price_desc_dialog, null);
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(this, R.style.user_define_dialog);

			ImageView imageView = (ImageView) layout.findViewById(R.id.cancel_iv);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog.cancel();
					}
				}
			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(layout, layoutParams);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// Width comes from screenWidthPixels; for example, 1080 px gives 864 px.
			p.width = (int) (screenWidthPixels * 0.8); // 宽度设置为屏幕的0.8
			dialogWindow.setAttributes(p);
		}
		showIsPushdialog.show();
	}

	public void showSubmitDialog() {
		// The dialog is cached, so it is built once and only shown again later; postHandler
		// dismisses it when the response arrives.
		View layout = LayoutInflater.from(this).inflate(R.layout.price_submit_dialog, null);

		if (submitDialog == null) {
			submitDialog = new Dialog(this, R.style.user_define_dialog);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			submitDialog.setContentView(layout, layoutParams);
			submitDialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = submitDialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			p.width = (int) (screenWidthPixels * 0.5); // 宽度设置为屏幕的0.5
			dialogWindow.setAttributes(p);
		}
		submitDialog.show();
	}

	// ASCII 字符按半个字符计算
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
	 * Trims an EditText to MAX_COUNT length units and writes "used/max" into mTextView. It always
	 * makes count1_tv visible, whichever TextView it was given.
	 */
	public class CheckTextWatcher implements TextWatcher {
		EditText comment_content;
		TextView mTextView;
		int MAX_COUNT;

		public CheckTextWatcher(EditText comment_content, TextView mTextView, int MAX_COUNT) {
			this.comment_content = comment_content;
			this.mTextView = mTextView;
			this.MAX_COUNT = MAX_COUNT;
		}

		private int editStart;

		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			count1_tv.setVisibility(View.VISIBLE);

			// Cursor positions are captured before trimming, so characters are removed just before
			// the cursor, where the new input landed.
			editStart = comment_content.getSelectionStart();
			editEnd = comment_content.getSelectionEnd();

			// 先去掉监听器，否则会出现栈溢出
			comment_content.removeTextChangedListener(this);
			while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
				if (editStart > 0) {
					// Each pass removes one char before the cursor and moves the cursor back. For
					// example, 19 wide chars with the cursor at 19 delete [18,19), leaving 18 and
					// the cursor at 18. With the cursor at 0, the last char is removed instead.
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				} else {
					s.delete(s.length() - 1, s.length());
				}
			}
			// setText would fire this watcher again, which is why it was removed above and is
			// added back below.
			comment_content.setText(s);
			comment_content.setSelection(editStart);

			// 恢复监听器
			comment_content.addTextChangedListener(this);

			// The counter shows the measured length, e.g. "7/18", and uses the same half-width
			// rule as the limit.
			setLeftCount(comment_content, mTextView, MAX_COUNT);

		}

	}

	private void setLeftCount(EditText comment_content, TextView mTextView, int MAX_COUNT) {
		mTextView.setText(String.valueOf(getInputCount(comment_content)) + "/" + MAX_COUNT);
	}

	private long getInputCount(EditText comment_content) {
		return calculateLength(comment_content.getText().toString());
	}

	public void sendSubmitCourseRequest(String id,String title, String description, String cost, String duration,String tags) {
		// Three gates apply in order (network, stored user info, non-empty token), and each
		// failure only shows a toast.
		if (HttpUtil.isExistNetwork(this)) {
			// 是否有用户信息
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null) {
				// 获取token值
				String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
				if (!Utility.isEmpty(token)) {
					// The progress dialog is shown before the post so it covers the wait until
					// postHandler runs.
					showSubmitDialog();
					// 用一个list对象保存参数
					List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("token", token));
					postParameters.add(new BasicNameValuePair("id", id));
					postParameters.add(new BasicNameValuePair("title", title));
					postParameters.add(new BasicNameValuePair("description", description));
					postParameters.add(new BasicNameValuePair("cost", cost));
					postParameters.add(new BasicNameValuePair("duration", duration));
					postParameters.add(new BasicNameValuePair("tags", tags));
					// The response comes back as a Message to postHandler.
					HttpUtil.newInstance().sendHttpPostRequest("/Api/Course/update", postParameters, postHandler);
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

	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancleDialog();
			if (submitDialog != null) {
				submitDialog.dismiss();
			}
			// msg.obj is expected to be a Map of status and message. A null map dismisses the
			// dialogs and does nothing more.
			Map<String, String> result = (Map<String, String>) msg.obj;
			Log.e("tag", "msg-->>>" + result);
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
					// 标记课题列表需要刷新
					SharedPrefrenceUtil.saveUpdateCourseListFlag(figo_sp, true);
					if (submitDialog != null) {
						submitDialog.dismiss();
						ModifyCourseActivity.this.finish();
					}
				} else {// 失败
					// The server's message is shown on failure, and the screen stays open so the
					// user can retry.
					ToastUtil.show(ModifyCourseActivity.this, "" + result.get(Constant.FIGO_BODY_INFO));
				}
			}
		};
	};

	public void jumpTags() {
		// With a current selection, the picker gets both the ids and the names, the names split
		// from the label on commas. Without one, it opens empty. Both paths use request code 200.
		if(tagIdArrayList != null && tagIdArrayList.size() > 0){
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this, CourseTagActivity.class);
			bundle.putSerializable("currentSelectTopic", tagIdArrayList);
			
			if(!Utility.isEmpty(current_select_course_tv.getText().toString())){
				String[] strArray = current_select_course_tv.getText().toString().split(",");
				if(strArray != null && strArray.length>0){
					ArrayList<String> tagNameArrayList = new ArrayList<String>();
					for(int i = 0;i<strArray.length;i++){
						tagNameArrayList.add(strArray[i]);
					}
					bundle.putSerializable("currentSelectTopicName",tagNameArrayList);
				}
			}
			bundle.putBoolean("isCanModify", isCanModify);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 200);
			Log.e("tag", "msgxxxxx" + tagIdArrayList);
		}else{
			Intent intent = new Intent(this, CourseTagActivity.class);
			this.startActivityForResult(intent, 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned extras are applied regardless of request or result code. The label takes
		// "str" and idStr takes "idStr".
		if (data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				current_select_course_tv.setText(bundle.getString("str"));
				idStr = bundle.getString("idStr");
				// The id list is rebuilt only for a non-empty idStr. If idStr is empty,
				// tagIdArrayList keeps its previous contents.
				if(!Utility.isEmpty(idStr)){
					String[] strArray = idStr.split(",");
					if(strArray != null && strArray.length>0){
						tagIdArrayList = new ArrayList<String>();
						for(int i = 0;i<strArray.length;i++){
							tagIdArrayList.add(strArray[i]);
						}
					}else{
						return;
					}
				}else{
					return;
				}
			}
		}

	}

	public void showWorkTimeDialog() {
		View layout = LayoutInflater.from(this).inflate(R.layout.public_select_workyear, null);

		// showSelectedResult discards the dialog, so each opening after a confirm rebuilds it and
		// presets the wheel to currentSelectItem through setUpData.
		if (workYearDialog == null) {
			workYearDialog = new Dialog(this, R.style.user_define_dialog);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			workYearDialog.setContentView(layout, layoutParams);
			workYearDialog.setCanceledOnTouchOutside(true);
			mViewPicker = (WheelView) layout.findViewById(R.id.viewPicker);
			mBtnConfirm = (Button) layout.findViewById(R.id.btn_confirm);
			mViewPicker.addChangingListener(this);
			mBtnConfirm.setOnClickListener(this);
			setUpData();
			
			Window dialogWindow = workYearDialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// Full screen width, 35% of screen height, docked to the bottom: with a 1920 px tall
			// screen, the height is 672 px.
			p.width = screenWidthPixels;
			p.height = (int) (screenHeightPixels * 0.35); // 高度设置为屏幕的0.35
			p.gravity=Gravity.BOTTOM; 
			dialogWindow.setAttributes(p);
		}

		workYearDialog.show();
	}
	

	private void setUpData() {
		mViewPicker.setViewAdapter(new ArrayWheelAdapter<String>(this, data));
		// Every option is visible at once, so the wheel shows all five durations.
		mViewPicker.setVisibleItems(data.length);
		mViewPicker.setCurrentItem(currentSelectItem, false);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	private void showSelectedResult() {
		// For index 1 the label becomes "1.5小时", and a later submit sends "1.5".
		course_time_tv.setText(data1[mViewPicker.getCurrentItem()] + "小时");
		currentSelectItem = mViewPicker.getCurrentItem();
		if (workYearDialog != null) {
			workYearDialog.dismiss();
			workYearDialog = null;
		}
	}

	public void setCurrentSelectItem(){
		// Maps the duration string from the extras to its wheel index, e.g. "2.5" gives 3. An
		// empty duration gives index 0 and "1". A value outside the five listed leaves both
		// unchanged.
		if(!Utility.isEmpty(duration)){
			if("1".equals(duration)){
				currentSelectItem = 0;
				duration = "1";
			}else if("1.5".equals(duration)){
				currentSelectItem = 1;
				duration = "1.5";
			}else if("2".equals(duration)){
				currentSelectItem = 2;
				duration ="2";
			}else if("2.5".equals(duration)){
				currentSelectItem = 3;
				duration = "2.5";
			}else if("3".equals(duration)){
				currentSelectItem = 4;
				duration ="3";
			}
		}else{
			currentSelectItem = 0;
			duration = "1";
		}
	}

	/**
	 * Found in init and only ever hidden; no watcher updates it.
	 */
	private TextView count2_tv = null;
}
