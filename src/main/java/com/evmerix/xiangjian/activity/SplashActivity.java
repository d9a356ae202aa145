/*
 * Launch screen that shows a splash image, waits out a short animation and then routes the user
 * onward. onCreate decodes the image, wakes and unlocks the display, and attaches a 300 ms
 * animation whose end callback calls jumpToOtherActivity. That method reads the stored user.
 * Without one it sends a first launch to the guide pages and any later launch to login; with one
 * it defers to readPersonInfo, which picks home navigation or the profile form by whether a real
 * name is saved. Every branch finishes this activity, so Back does not return to the splash.
 */
package com.evmerix.xiangjian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.EditText;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {
	
	private ImageView splashIv;
	private int state = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_splash);
		Window win = getWindow();
	    // Keeps the screen on and lets the splash appear over, and dismiss, the lock screen,
	    // turning the display on if it is off.
	    win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	                 | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	                 | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                 | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		
		splashIv = (ImageView) findViewById(R.id.splash);
		setImageRecource(splashIv, R.drawable.splash);
		
		
		// 过渡动画，结束后跳转
		Animation alphaAnimation = new AlphaAnimation(1, 1);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("tag", "animation start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.i("tag", "animation repeat");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("tag", "animation end");
				jumpToOtherActivity();
			}
		});

		splashIv.setAnimation(alphaAnimation);
	}
	
	/**
	 * 跳转下一个页面
	 * @param clazz
	 */
	public void jumpToOtherActivity(Class<?> clazz) {
		Intent intent = new Intent();	
		intent.setClass(SplashActivity.this, clazz);
		// Passes 1 as currentSelectabNum to the started activity, then plays the slide-left
		// transition before closing the splash.
		intent.putExtra("currentSelectabNum", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.translate_to_left,
				R.anim.translate_to_left_hide);
		finish();
	}
	
	/**
	 * 跳转下一个页面
	 */
	public void jumpToOtherActivity() {
		
		UserInfo user = SharedPrefrenceUtil.getUserInfo(figo_sp);
		//未登陆
		if (user == null) {
			// 首次运行程序时候
			if (appIsFristRun()) {
				Intent intent = new Intent();	
				intent.setClass(SplashActivity.this, GuidePageActivity.class);
				startActivity(intent);
				finish();
			}else {
				Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_to_left,
						R.anim.translate_to_left_hide);
				finish();
			}
		}else {
			readPersonInfo();
		}

	}
	
	public void readPersonInfo() {
		// Reads the user again: null opens the profile form, a saved user with an empty real name
		// also goes there, and a non-empty real name goes to HomeNaviActivity.
		UserInfo user = SharedPrefrenceUtil.getUserInfo(figo_sp);
		
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, PersonBaseInfoActivity.class);
			startActivity(intent);
			finish();
		}else {
			if (!Utility.isEmpty(user.getRealname())) {
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, HomeNaviActivity.class);
				startActivity(intent);
				finish();
			}else {
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, PersonBaseInfoActivity.class);
				startActivity(intent);
				finish();
			}
			
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (splashIv != null) {
			splashIv = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (splashIv != null) {
			splashIv = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	public void setImageRecource(ImageView imageView, int res) {
		Resources resources = getResources();
		
		//解析参数
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ALPHA_8 stores only one alpha byte per pixel, so the decoded bitmap takes a quarter of
		// the memory an ARGB_8888 one would.
		opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = resources.openRawResource(res);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);// 字节流读取图片
			
		try {
			// The stream is closed once decoding has read it; a close failure is only logged and
			// the decoded bitmap is still used.
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		// 把图片读取到Drawable中
		BitmapDrawable bitmapDrawable = new BitmapDrawable(resources,bitmap);
		// 将图片设置成背景
		imageView.setBackgroundDrawable(bitmapDrawable);
	}


	
	@Override
	protected EditText getPhoneCheckEditText() {
		return  null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}
	
	/**
	 * 判断是否是第一次运行
	 * @return true 第一次运行当前程序
	 */
	private boolean appIsFristRun() {
		boolean IsFristRunFalg = false;

		// A missing key defaults to true, so the first call on a fresh install returns true and
		// writes false with commit, which writes synchronously; every later call returns false.
		boolean isFirstRun = figo_sp.getBoolean("isFirstRun", true);
		
		if (isFirstRun) {
			SharedPreferences.Editor edit = figo_sp.edit();
			edit.putBoolean("isFirstRun", false);
			edit.commit();
			IsFristRunFalg = true;
		}
		
		return IsFristRunFalg;
	}
}
