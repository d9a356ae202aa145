/*
 * Shows a fixed list of four teacher entries in a list view under a title bar that has a back
 * button. onCreate sets the layout, then findViewById looks up the views and sets the title, then
 * initView fills the data list and binds it to the adapter. Clicking back finishes the activity.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.MyTeacherResourceAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherBean;
import com.evmerix.xiangjian.view.MyListView;

import java.util.ArrayList;

/**
 * 我的导师资源
 */
public class MyTeacherResourceActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back_iv;// 返回
	private TextView titleTv;// 标题
	private MyListView listView = null;// 列表listview
	private MyTeacherResourceAdapter myTeacherResourceAdapter = null;// 适配器
	// 数据源
	private ArrayList<TeacherBean> teacherResourceArrayList = new ArrayList<TeacherBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myteacher_resource);
		// Must run before initView, which uses back_iv and listView and would fail if they were
		// still null.
		findViewById();
		initView();
	}

	/**
	 * This no-argument method only overloads the framework's findViewById(int); it caches the
	 * views and sets the fixed title.
	 */
	protected void findViewById() {
		back_iv = (ImageView) this.findViewById(R.id.btn_back);
		listView = (MyListView)this.findViewById(R.id.listview);
		titleTv = (TextView)this.findViewById(R.id.title);
		titleTv.setText("我的导师资源");
	}

	protected void initView() {
		back_iv.setOnClickListener(this);

		// Adds the same four entries on every call, so calling initView again would append
		// duplicates.
		teacherResourceArrayList.add(new TeacherBean("", "马云", "189122321", "6人见过", "50人想见"));
		teacherResourceArrayList.add(new TeacherBean("", "钟汉良", "189122321", "6人见过", "50人想见"));
		teacherResourceArrayList.add(new TeacherBean("", "俞敏洪", "189122321", "6人见过", "50人想见"));
		teacherResourceArrayList.add(new TeacherBean("", "高圆圆", "189122321", "6人见过", "50人想见"));

		// The adapter is built once and kept; on later calls the shared list is already bound, so
		// only a refresh is needed.
		if (myTeacherResourceAdapter == null) {
			myTeacherResourceAdapter = new MyTeacherResourceAdapter(this, R.layout.activity_teacher_resource_item,
					teacherResourceArrayList, new int[] { R.id.iv, R.id.title_tv,
					R.id.num_tv, R.id.retain_num_tv});
			listView.setAdapter(myTeacherResourceAdapter);
		} else {
			myTeacherResourceAdapter.notifyDataSetChanged();
		}


	}

	/**
	 * Setting focusable in touch mode first lets requestFocus take effect on touch devices; a null
	 * view is ignored.
	 */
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
		// Only the back button is handled; clicks from any other view do nothing.
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}
}
