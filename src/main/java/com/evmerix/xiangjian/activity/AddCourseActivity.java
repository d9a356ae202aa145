/*
 * Lets the user create a course: a title capped by a weighted character count, an introduction,
 * tags picked in CourseTagActivity, a price, and a duration chosen on a wheel dialog, then submits
 * them. onCreate binds views in init and wires clicks, and one onClick dispatches most taps,
 * including the wheel dialog's confirm button. Tag picks come back through onActivityResult into
 * idStr and the tag label, and the chosen duration index is kept in currentSelectItem.
 * checkAndSendQequest validates the form, sendSubmitCourseRequest posts it to the course-insert
 * endpoint, and postHandler finishes the activity on success.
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

public class AddCourseActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener{
	
	private Dialog showIsPushdialog;
	private Dialog submitDialog;
	private Button btnCommit;
	private TextView titleTv;
	private ImageView back_iv;
	private RelativeLayout course_tag_rv;
	private ImageView add_price_iv;
	private TextView current_select_course_tv;
	private EditText price_tv;
	private TextView course_time_tv;
	private TextView how_to_modify_course_tv;
	private TextView done_tv;
	private TextView count2_tv;
	private WheelView mViewPicker;
	private Button mBtnConfirm;
	private Dialog workYearDialog;
	/**
	 * Labels shown on the duration wheel; data1 holds the matching values sent to the server, so
	 * both arrays must keep the same length and order.
	 */
	private String[] data=new String[]{"1小时","1.5小时","2小时","2.5小时","3小时"};
	private String[] data1=new String[]{"1","1.5","2","2.5","3"};
	private EditText problemDescEdt,personBaseInfoEdt;
	/**
	 * Comma-separated tag ids returned by the tag screen; empty until the first result arrives,
	 * and sent as the "tags" parameter.
	 */
	String idStr="";
	private TextView count1_tv ;
	/**
	 * Limit in weighted units from calculateLength, so it allows 18 wide characters or 36 ASCII
	 * ones.
	 */
	private final static int MAX_COUNT1 = 18;
	/**
	 * Index shared by data and data1; it stays 0 (the first entry) until the user confirms a wheel
	 * choice.
	 */
	int currentSelectItem=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_course);
		init();
		setOnClickListener();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done_tv:
			checkAndSendQequest();
			break;
		case R.id.btnCommit:
			checkAndSendQequest();
			break;
		case R.id.how_to_modify_course_tv:
			Intent intent=new Intent(this,
					AddCourseDescActivity.class);
			startActivity(intent);
			break;
		case R.id.course_tag_rv:
			jumpToSelectTopicPage();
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
	};

	/**
	 * Reopens the tag picker with request code 100, passing the current ids as an ArrayList under
	 * "currentSelectTopic" so they can be shown as selected, e.g. idStr "3,7" becomes ["3","7"].
	 */
	private void jumpToSelectTopicPage() {
		if(Utility.isEmpty(idStr)){
			Intent intent=new Intent(this,CourseTagActivity.class);
			startActivityForResult(intent, 100);
		}else{
			String [] strArray = idStr.split(",");
			// split never returns null, but a string of only commas such as "," yields an empty
			// array, so the picker then opens with no preselection.
			if(strArray==null || strArray.length==0){
				Intent intent=new Intent(this,CourseTagActivity.class);
				startActivityForResult(intent, 100);
				return;
			}
			
			ArrayList<String> strArrayList=new ArrayList<String>();
			for(int i=0; i<strArray.length; i++){
				strArrayList.add(strArray[i]);
			}
			
			Intent intent=new Intent(this,CourseTagActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("currentSelectTopic", strArrayList);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * 检测所填项是否合法，合法才能发送网络请求
	 * 
	 */
	public void checkAndSendQequest() {
		// Fields are checked top to bottom and only the first empty one is reported with a toast
		// before returning.
		if (Utility.isEmpty(problemDescEdt.getText().toString())) {
			ToastUtil.show(this, "请输入课题标题");
			return;
		} else if (Utility.isEmpty(personBaseInfoEdt.getText().toString())) {
			ToastUtil.show(this, "请输入课题简介");
			return;
		} else if (Utility.isEmpty(current_select_course_tv.getText()
				.toString())) {
			ToastUtil.show(this, "请选择课题标签");
			return;
		} else if (Utility.isEmpty(price_tv.getText().toString())) {
			ToastUtil.show(this, "请输入课题价格");
			return;
		} else if (Utility.isEmpty(course_time_tv.getText().toString())) {
			ToastUtil.show(this, "请输入课题持续时间");
			return;
		} else {
			 // The duration sent comes from data1 at currentSelectItem, not from the text view, so
			 // it only moves off the default once the wheel confirm has run.
			 sendSubmitCourseRequest(problemDescEdt.getText().toString(), personBaseInfoEdt.getText().toString(), price_tv.getText().toString(), data1[currentSelectItem], idStr);
		}
	}

	public void requestFocus(View v) {
		if (v != null) {
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.requestFocus();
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

	/**
	 * Must run after init, since every view used here is bound there; course_time_tv is the
	 * time_tv view handled in onClick.
	 */
	public void setOnClickListener() {
		   backIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		btnCommit.setOnClickListener(this);
		course_tag_rv.setOnClickListener(this);
		add_price_iv.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		how_to_modify_course_tv.setOnClickListener(this);
		course_time_tv.setOnClickListener(this);
	}

	public void init() {
		how_to_modify_course_tv = (TextView) findViewById(R.id.how_to_modify_course_tv);
		done_tv = (TextView) findViewById(R.id.done_tv);
		// backIv, systemSetIv and sortIv are inherited fields from BaseActivity and are set here
		// so the shared title bar shows only the back button.
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		systemSetIv=(ImageView) findViewById(R.id.btn_index);
		titleTv.setText("添加课题");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv=(ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		btnCommit = (Button) findViewById(R.id.btnCommit);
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
		// Only the title gets a length watcher; count2 for the introduction stays hidden and
		// unenforced.
		problemDescEdt.addTextChangedListener(new CheckTextWatcher(problemDescEdt,count1_tv, MAX_COUNT1));
		count1_tv.setVisibility(View.VISIBLE);
		count2_tv.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen from the application's activity list when it is destroyed.
		baseApplication.removeActivity(this);
	}

	/**
	 * 显示价格说明的dialog
	 */
	public void showPriceDescDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(
				R.layout.public_price_desc_dialog,
				null);
		// The dialog is built once and then reused; it spans 80% of the screen width and its close
		// icon dismisses it.
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(
					this,
					R.style.user_define_dialog);
			android.view.ViewGroup.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(contentView, dialog_layout_params);
		        ImageView cancle_iv=(ImageView) contentView.findViewById(R.id.cancel_iv);
		        cancle_iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View paramView) {
						if(showIsPushdialog!=null){
							showIsPushdialog.dismiss();
							showIsPushdialog.cancel();
						}
					}
				});
			showIsPushdialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (screenWidthPixels * 0.8);
			dialogWindow.setAttributes(lp);
		}
		showIsPushdialog.show();
	}

	/**
	 * Half-width dialog shown while the submit request is pending; postHandler dismisses it on
	 * success.
	 */
	public void showSubmitDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater
				.inflate(R.layout.price_submit_dialog, null);
		if (submitDialog == null) {
			submitDialog = new Dialog(
					this,
					R.style.user_define_dialog);
			android.view.ViewGroup.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			submitDialog.setContentView(contentView, dialog_layout_params);
			submitDialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = submitDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (screenWidthPixels * 0.5);
			dialogWindow.setAttributes(lp);
		}
		submitDialog.show();
	}


	/**
	 * Counts characters 1 to 126 as half a unit and everything else as one, then rounds; e.g. "ab"
	 * plus two CJK characters gives 0.5+0.5+1+1 = 3, and "abc" gives 1.5, rounded to 2.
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
	 * Writes the counter as used/max, e.g. "5/18".
	 */
	private void setLeftCount(EditText comment_content,TextView mTextView,int MAX_COUNT) {
		mTextView.setText(new StringBuilder()
				.append(String.valueOf(getInputCount(comment_content))).append("/")
				.append(MAX_COUNT).toString());
	}

	private long getInputCount(EditText comment_content) {
		return calculateLength(comment_content.getText().toString());
	}
   
	/**
	 * 发送提交课题的请求
	 */
	public void sendSubmitCourseRequest(String title,String description,String cost,String duration,String  tags) {
		// Network, stored user info and a non-empty token are required, in that order; any failure
		// shows a toast and sends nothing.
		if(!HttpUtil.isExistNetwork(this)){
			ToastUtil.show(this, "请打开网络后再试");
			return;
		}
		
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo == null) {
			ToastUtil.show(this, "请登录后再试");
			return;
		}
		
		String token=SharedPrefrenceUtil.getTokenInfo(figo_sp);
		
		if(Utility.isEmpty(token)){
			ToastUtil.show(this, "请登录后再试");
			return;
		}
		
		// The progress dialog is shown before posting so postHandler's dismissal has something to
		// close.
		showSubmitDialog();
		List<NameValuePair> post_parameters = new ArrayList<NameValuePair>();
		post_parameters.add(new BasicNameValuePair("token", token));
		post_parameters.add(new BasicNameValuePair("title",title));
		post_parameters.add(new BasicNameValuePair("description",description));
		post_parameters.add(new BasicNameValuePair("cost",cost));
		post_parameters.add(new BasicNameValuePair("duration",duration));
		Log.e("tag","msg-->>>>"+tags);
		post_parameters.add(new BasicNameValuePair("tags",tags));
		HttpUtil.newInstance().sendHttpPostRequest(
				"/Api/Course/insert", post_parameters,
				postHandler);
	}
	
	/**
	 * Receives the HTTP result as a map in msg.obj; a null map means the request failed and gets a
	 * generic failure toast.
	 */
	private Handler postHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				Log.e("tag","msg-->>>"+result);
				String status=result.get(Constant.FIGO_STATUS);
				// On success it saves the update-course-list flag, then dismisses the submit
				// dialog and closes the screen.
				if (Constant.SUCCESS_STATUS.equals(status)) {
					SharedPrefrenceUtil.saveUpdateCourseListFlag(figo_sp, true);
					if(submitDialog!=null){
						submitDialog.dismiss();
						finish();
					}
				}else{
					// On a non-success status, the server's body message is shown to the user.
					String errorMessage = "" + result.get(Constant.FIGO_BODY_INFO);
					ToastUtil.show(AddCourseActivity.this,""+errorMessage);
				}
			} else {
				ToastUtil.show(AddCourseActivity.this,"课题添加失败");
			}
		}
	};
	
	/**
	 * Keeps an EditText within a weighted length limit and refreshes a used/max counter after
	 * every edit.
	 */
	public class CheckTextWatcher implements TextWatcher {
		EditText comment_content;
		TextView mTextView;
		int MAX_COUNT;
		public CheckTextWatcher(EditText comment_content,TextView mTextView,int MAX_COUNT){
			this.comment_content=comment_content;
			this.mTextView=mTextView;
			this.MAX_COUNT=MAX_COUNT;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			editStart = comment_content.getSelectionStart();
			editEnd = comment_content.getSelectionEnd();
			// The listener is detached while trimming and resetting the text so those edits do not
			// call it again.
			comment_content.removeTextChangedListener(this);
			// Deletes the character just before the cursor until the weighted length fits, moving
			// the cursor back by one each time; e.g. typing a 37th ASCII character rounds 18.5 to
			// 19 and removes one character.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			// The text is set back and the cursor restored to where trimming stopped before the
			// listener is attached again.
			comment_content.setText(s);
			comment_content.setSelection(editStart);
			comment_content.addTextChangedListener(this);
			setLeftCount(comment_content,mTextView,MAX_COUNT);

		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked: any returned extras replace the tag label
		// ("str") and the tag ids ("idStr").
		if (data != null	&& data.getExtras() != null) {
			Bundle bundle=data.getExtras();
			if(bundle != null){
				this.current_select_course_tv.setText(bundle.getString("str"));
				this.idStr=bundle.getString("idStr");
			}

		}
	}
	
	/**
	 * Bottom sheet built once, full screen width and 35% of the screen height; showSelectedResult
	 * clears it so the next open rebuilds it.
	 */
	public void showWorkTimeDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.public_select_workyear, null);
		if (workYearDialog == null) {
			workYearDialog = new Dialog(this, R.style.user_define_dialog);
			android.view.ViewGroup.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			workYearDialog.setContentView(contentView, dialog_layout_params);
			workYearDialog.setCanceledOnTouchOutside(true);
			// 使用WheelView加载数据
			mViewPicker = (WheelView) contentView.findViewById(R.id.viewPicker);
			mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
			// This activity handles both the wheel's change callback and the confirm button's
			// click.
			mViewPicker.addChangingListener(this);
			mBtnConfirm.setOnClickListener(this);
			setUpData();
			Window dialogWindow = workYearDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = screenWidthPixels;
			lp.height=(int)(screenHeightPixels*0.35);
			lp.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(lp);
		}
		workYearDialog.show();
		
	}
	
	private void setUpData() {
		mViewPicker.setViewAdapter(new ArrayWheelAdapter<String>(this, data));
		// All five entries are visible at once, and the wheel starts at the last confirmed index.
		mViewPicker.setVisibleItems(data.length);
		mViewPicker.setCurrentItem(currentSelectItem, false);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	

	/**
	 * Shows the chosen value with the hours suffix and saves its index for submission; e.g. item 1
	 * shows "1.5小时" and sends "1.5".
	 */
	private void showSelectedResult() {
		course_time_tv.setText(data1[mViewPicker.getCurrentItem()]+"小时");
		currentSelectItem=mViewPicker.getCurrentItem();
		if(workYearDialog!=null){
			workYearDialog.dismiss();
			workYearDialog=null;
		}
	}
}
