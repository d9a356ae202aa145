/*
 * Shows one course with its title, teacher name, honor label, description and teacher photo, all
 * taken from string extras on the launching intent. onCreate looks up the views and fills them
 * from the extras, then initView wires the back button, which only closes the screen.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener{
	private CircleImageView iv;
	private ImageView back_iv;
	private TextView course_title_tv;
	private TextView teacher_name_tv;
	private TextView teacher_honor_tv;
	private TextView couesr_detail_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_detail);
		findViewById();
		initView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	protected void findViewById() {
		iv = (CircleImageView) findViewById(R.id.iv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("课题");
		course_title_tv = (TextView) findViewById(R.id.course_title_tv);
		teacher_name_tv = (TextView) findViewById(R.id.teacher_name_tv);
		teacher_honor_tv = (TextView) findViewById(R.id.teacher_honor_tv);
		couesr_detail_tv = (TextView) findViewById(R.id.couesr_detail_tv);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, every field keeps its layout content. The honor label gets its blue
		// background and white text only in this branch.
		if(bundle != null){
			course_title_tv.setText(bundle.getString("course_title"));
			teacher_name_tv.setText(bundle.getString("teacher_name"));
			teacher_honor_tv.setText(bundle.getString("teacher_honor"));
			teacher_honor_tv.setBackgroundResource(R.drawable.label_blue);
			teacher_honor_tv.setTextColor(getResources().getColor(R.color.white));
			couesr_detail_tv.setText(bundle.getString("couesr_detail"));
			String teacher_iv = bundle.getString("teacher_iv");
			// The photo is loaded into the round image view only when a URL is given. Otherwise
			// the layout's image stays.
			if(!Utility.isEmpty(teacher_iv)){
				PicassoHelper.load(CourseDetailActivity.this, teacher_iv, iv);
			}
		}
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
	}
	
	
	/**
	 * 获取焦点
	 * @param view
	 */
	public void requestFocus(View view) {
		// The view is made focusable, including in touch mode, before focus is requested, because
		// requestFocus has no effect on a view that cannot take focus.
		if(view != null){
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
	protected void onResume() {
		super.onResume();
		
	}
	
}
