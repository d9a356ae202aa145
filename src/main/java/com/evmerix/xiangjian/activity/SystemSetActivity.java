/*
 * Settings screen offering the version display, customer-service dialing, an about page, in-app
 * feedback and logout. onCreate opens the private preferences, adds PlaceholderFragment on first
 * creation and turns on the feedback and push SDKs. The fragment inflates the real layout and
 * calls back into the activity's findViewById(View) and then initView, which route clicks to
 * onClick. Logout runs through a confirm dialog into loginOut. loginOut blanks the stored user,
 * token and teacher records, finishes the other tracked activities and opens LoginActivity.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.utils.Constant;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.example.ConversationDetailActivity;
import com.umeng.fb.example.ConversationListActivity;
import com.umeng.fb.util.Log;
import com.umeng.message.PushAgent;

public class SystemSetActivity extends FragmentActivity implements
		OnClickListener {

	private RelativeLayout custom_rv;
	private ImageView back_iv;
	private TextView titleTv;
	private Button mExitButton;
	private RelativeLayout about_rv;
	private RelativeLayout bangzhu_rv;
	private TextView current_version_tv;
	private TextView custom_tv;
	private Dialog showIsPushdialog;
	/**
	 * Opened in onCreate, because this class extends FragmentActivity directly rather than
	 * BaseActivity; loginOut writes through it.
	 */
	public SharedPreferences figo_sp;
	FeedbackAgent fb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system2);
		if (figo_sp == null) {
			figo_sp = 	getSharedPreferences(Constant.FIGO_INFO_SHARED_PREFERENCES,  Context.MODE_PRIVATE);
		}
		// A non-null state means the system is recreating the activity and restores the fragment
		// itself, so adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
		// Turns on logging in the feedback library's Log class.
		Log.LOG = true;
		setUpUmengFeedback();
	}

	private void setUpUmengFeedback() {
		fb = new FeedbackAgent(this);
        // Syncs feedback, enables audio feedback and feedback push, and enables the push agent
        // with debug mode on.
        fb.sync();
        fb.openAudioFeedback();
        fb.openFeedbackPush();
        PushAgent.getInstance(this).setDebugMode(true);
        PushAgent.getInstance(this).enable();
        
        // updateUserInfo runs on a separate thread so it does not block onCreate on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                
                fb.updateUserInfo();
            }
            }).start();
    }
	
	/**
	 * 拔打号码
	 * 
	 * @param phoneNo
	 */
	public void callPhone(String phoneNo) {
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// If the telephony service is unavailable nothing happens; a device reporting
		// PHONE_TYPE_NONE gets a toast saying the dialer cannot start.
		if (telephony != null) {
			boolean isPhoneFlag = true;
			int type = telephony.getPhoneType();
			if (type == TelephonyManager.PHONE_TYPE_NONE) {
				isPhoneFlag = false;
			}
			if (isPhoneFlag) {
				if (Utility.isEmpty(phoneNo)) {
					ToastUtil.show(SystemSetActivity.this, "暂无电话信息无法拨号");
				} else {
					Uri uri = Uri.parse("tel:" + phoneNo);
					// ACTION_DIAL opens the dialer with the number filled in; the user still has
					// to place the call.
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
					overridePendingTransition(R.anim.translate_to_left,
							R.anim.translate_to_left_hide);
				}
			} else {
				ToastUtil.show(SystemSetActivity.this, "无法启动拨号程序");
			}
		}
	}

	/**
	 * 显示登出对话框
	 */
	public void showLoginOutDialog() {

		View layout = LayoutInflater.from(SystemSetActivity.this).inflate(
				R.layout.zixun_base_dialog, null);
		
		// The dialog is built once and reused while it exists; both buttons dismiss it and clear
		// the field, so the next call builds a fresh one.
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(SystemSetActivity.this,
					R.style.user_define_dialog);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			showIsPushdialog
					.setContentView(layout, layoutParams);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			
			TextView titleTv =(TextView) showIsPushdialog.findViewById(R.id.prompt_tv);
			TextView cancel_tv =(TextView) showIsPushdialog.findViewById(R.id.cancel_tv);
			TextView confirm_tv =(TextView) showIsPushdialog.findViewById(R.id.confirm_tv);
			
			titleTv.setText("确定退出当前帐户?");
			cancel_tv.setText("取消");
			confirm_tv.setText("确定");
			
			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			
			cancel_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
				}
			});

			confirm_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
					// loginOut clears the session and starts LoginActivity, then finish closes
					// this settings screen.
					loginOut();
					finish();
				}
			});
			
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Width is 80 percent of the screen width held by BaseActivity, truncated to int; a
			// 1080-pixel screen gives 864 pixels.
			p.width = (int) (BaseActivity.screenWidthPixels *  0.8); // 宽度设置为屏幕宽度的0.8
			dialogWindow.setAttributes(p); // 设置生效
		}

		showIsPushdialog.show();
	}

	/**
	 * Returns the versionName of this app's own package, or an empty string if the lookup fails;
	 * findViewById shows a name such as 1.2 as v1.2.
	 */
	public String getVerName(Context context) {
		String verName = "";
		try {
			PackageManager pm=getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.i("tag",
					"BaseActivity-->>>>>>getVerName()--->>" + verName + "-->>"
							+ e.getMessage());
		}
		android.util.Log.i("tag", "BaseActivity-->>>>>>getVerName()--->>" + verName);
		return verName;
	}
	

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	/**
	 * 退出当前帐户
	 */
	public void loginOut() {

		// Empty strings overwrite the stored user, token and teacher records before the other
		// screens are closed.
		SharedPrefrenceUtil.saveUserInfo(figo_sp, "");
		SharedPrefrenceUtil.saveTokenInfo(figo_sp,"");
		SharedPrefrenceUtil.saveTeacherInfo(figo_sp,"");
		
		finishAnyActivity();
		startActivity(new Intent(SystemSetActivity.this, LoginActivity.class));
	}

	/**
	 * 清空非跳转导航页的所有的活动信息
	 */
	public void finishAnyActivity() {

		// Finishes every activity in the shared list except GuidePageActivity and SplashActivity
		// instances, which are matched by trimmed class name.
		if (BaseApplication.activityList.size() > 0) {
			for (Activity curremtActivity : BaseApplication.activityList) {
				if (!GuidePageActivity.class.getName().equals(
						curremtActivity.getClass().getName().trim())) {
					if (!SplashActivity.class.getName().equals(
							curremtActivity.getClass().getName().trim()))
						curremtActivity.finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.personal_exit:
			showLoginOutDialog();
			break;
			
		case R.id.about_rv:
			startActivity(new Intent(SystemSetActivity.this, AboutActivity.class));
			break;
			
		case R.id.bangzhu_rv:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			
			break;

		case R.id.custom_rv:
			// The number dialed is the digits-only form of the hyphenated text shown in custom_tv.
			String customPhone = "4001234567";
			if (Utility.isEmpty(customPhone)) {
				ToastUtil.show(this, "非法的电话号码");
			} else {
				callPhone(customPhone);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The casts require the fragment to be attached to a SystemSetActivity, and
			// findViewById(View) must run before initView because initView sets listeners on the
			// views it assigns.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			((SystemSetActivity) getActivity()).findViewById(rootView);
			((SystemSetActivity) getActivity()).initView();
			
			// These four buttons open a feedback conversation for the default conversation id, the
			// alternative feedback activity, the standard feedback activity and the conversation
			// list.
			rootView.findViewById(R.id.fb_fragment_activity_btn)
			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), ConversationDetailActivity.class);
					FeedbackAgent agent = new FeedbackAgent(getActivity());
					String conversation_id = agent.getDefaultConversation().getId();
					intent.putExtra("conversation_id", conversation_id);
					startActivity(intent);
				}
			});
			rootView.findViewById(R.id.fb_help_activity_btn)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							new FeedbackAgent(getActivity()).startFeedbackActivity2();
						}
					});
			rootView.findViewById(R.id.sdk_fb_activity_btn).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							FeedbackAgent agent = new FeedbackAgent(getActivity());
							agent.startFeedbackActivity();
						}
					});
			rootView.findViewById(R.id.multi_conversation_btn)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), ConversationListActivity.class);
							startActivity(intent);
						}
					});

			return rootView;
		}
	}

	public void findViewById(View rootView) {
		back_iv = (ImageView) rootView.findViewById(R.id.btn_back);
		titleTv = (TextView) rootView.findViewById(R.id.title);
		titleTv.setText("设置");
		mExitButton = (Button) rootView.findViewById(R.id.personal_exit);

		current_version_tv = (TextView) rootView
				.findViewById(R.id.current_version_tv);
		current_version_tv.setText("v" + getVerName(this));

		custom_rv = (RelativeLayout) rootView.findViewById(R.id.custom_rv);

		custom_tv = (TextView) rootView.findViewById(R.id.custom_phone_rv);
		custom_tv.setText("400-123-4567");

		about_rv = (RelativeLayout) rootView.findViewById(R.id.about_rv);
		bangzhu_rv = (RelativeLayout) rootView.findViewById(R.id.bangzhu_rv);

	}

	protected void initView() {
		back_iv.setOnClickListener(SystemSetActivity.this);
		mExitButton.setOnClickListener(SystemSetActivity.this);
		custom_rv.setOnClickListener(SystemSetActivity.this);
		about_rv.setOnClickListener(SystemSetActivity.this);
		bangzhu_rv.setOnClickListener(SystemSetActivity.this);

	}
}
