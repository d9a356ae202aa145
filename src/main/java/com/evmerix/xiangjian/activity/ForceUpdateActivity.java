/*
 * Shows the installed app's version name and offers an update button that starts an Umeng update
 * check. The version comes from PackageManager when the screen is created. onKeyDown returns false
 * for every key, so the default key handling in Activity never runs.
 */
package com.evmerix.xiangjian.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;

public class ForceUpdateActivity extends BaseActivity implements View.OnClickListener {
	public  static String appVersionName = "";
	
	private TextView version_desc_Tv = null;
	private TextView versionTv = null;
	private Button forceUpdateBtn = null;
	private String versionNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forceupdate);
		init();
		setOnclickListener();
	}

	public void init() {
		versionTv = (TextView) findViewById(R.id.app_version_tv);
		forceUpdateBtn = (Button) findViewById(R.id.updateBtn);
		version_desc_Tv = (TextView) findViewById(R.id.app_version_desc_tv);
		// 设置对应的文本信息
		versionTv.setText("当前版本:V" + getVerName(this));
	}

	/* 获取版本号的方法 */
	public String getVerName(Context context) {
		// Starts empty, so a NameNotFoundException leaves the label reading "当前版本:V" with no
		// number after it.
		String verName = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("tag", "BaseActivity-->>>>>>getVerName()--->>" + verName
					+ "-->>" + e.getMessage());
		}
		Log.i("tag", "BaseActivity-->>>>>>getVerName()--->>" + verName);
		return verName;
	}
	
	public void setOnclickListener(){
		forceUpdateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateBtn:
			// Lets the update run on any connection, not only Wi-Fi, before the check starts.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so Activity never begins its Back-key handling and Back does not
		// close this screen.
		return false;
	}
}
