/*
 * Hosts the app's four-tab home screen and runs background refreshes tied to screen power events.
 * onCreate initializes Fresco, registers with the application's activity list, builds the fragment
 * list for FragmentTabAdapter and starts a ScreenObserver. Its callbacks fetch the user profile
 * and, when the screen turns on, also the index data. Replies arrive on Handlers: the profile
 * reply stores the user and sets a JPush alias through mHandler. The index reply may force an
 * update, or compare versions with the stored copy to flag and reload cached banner, city and tag
 * data. Pressing Back twice within two seconds sends the app to the home screen.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.evmerix.xiangjian.ExampleUtil;
import cn.evmerix.xiangjian.R;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.QualityInfo;
import com.evmerix.xiangjian.adapter.FragmentTabAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.Index;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.fragement.CoverFragement;
import com.evmerix.xiangjian.fragement.FirstPageFragement;
import com.evmerix.xiangjian.fragement.PersonMainInfoFragement;
import com.evmerix.xiangjian.fragement.RecommendFragement;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.LoadBanner;
import com.evmerix.xiangjian.utils.LoadCity;
import com.evmerix.xiangjian.utils.LoadRecommendTeacher;
import com.evmerix.xiangjian.utils.LoadTags;
import com.evmerix.xiangjian.utils.ScreenObserver;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeNaviActivity extends FragmentActivity {
	/**
	 * Takes its value from BaseActivity, so log lines from this class carry the BaseActivity name.
	 */
	public static final String TAG = BaseActivity.class.getSimpleName();
	protected static int CAPTCHA_PERIOD_SIZE = 2;

	public ImageView badgeView3;

	public int currentSelectPage = 0;

	/**
	 * The only message code mHandler acts on; any other code is just logged.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	public RadioGroup rgs;
	public FragmentTabAdapter tabAdapter;
	public SharedPreferences figo_sp;

	/**
	 * Order of insertion fixes each fragment's position: 0 recommend, 1 first page, 2 cover, 3
	 * personal info.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	
	RecommendFragement recommendFragement;

	FirstPageFragement firstPageFragement;

	CoverFragement coverFragement;
	
	PersonMainInfoFragement personMainInfoFragement;

	private ScreenObserver mScreenObserver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ProgressiveJpegConfig config = new ProgressiveJpegConfig() {
			@Override
			public int getNextScanNumberToDecode(int scanNumber) {
				return 0;
			}

			@Override
			public QualityInfo getQualityInfo(int scanNumber) {
				return null;
			}
		};
		ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(this).setProgressiveJpegConfig(config).build();
		// Fresco is initialized before setContentView, as Fresco requires before any of its drawee
		// views are inflated.
		Fresco.initialize(this,imagePipelineConfig);
		setContentView(R.layout.activity_home);
		badgeView3 = (ImageView) findViewById(R.id.badgeView3);
		BaseApplication baseApplication = (BaseApplication) getApplication();
		// Joins the application's activity list; onDestroy removes it again so the list does not
		// keep a finished activity.
		baseApplication.addActivity(this);

		if (figo_sp == null) {
			figo_sp = getSharedPreferences(com.evmerix.xiangjian.utils.Constant.FIGO_INFO_SHARED_PREFERENCES, 0);
		}

		if (recommendFragement == null) {
			recommendFragement = new RecommendFragement();
		}
		fragments.add(recommendFragement);

		if (firstPageFragement == null) {
			firstPageFragement = new FirstPageFragement();
		}
		fragments.add(firstPageFragement);

		if (coverFragement == null) {
			coverFragement = new CoverFragement();
		}
		fragments.add(coverFragement);
		if(personMainInfoFragement == null){
			personMainInfoFragement = new PersonMainInfoFragement();
		}
		fragments.add(personMainInfoFragement);
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
			}
		});
		
		
		/*
        * 监听屏幕关闭打开事件
        */
        mScreenObserver = new ScreenObserver(this);
        // The observer stays registered until onDestroy calls stopScreenStateUpdate.
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
               //屏幕开屏的时候干点什么啊
            	doSomethingOnScreenOn();
            }

            @Override
            public void onScreenOff() {
           //屏幕关屏的时候干点什么啊
            	doSomethingOnScreenOff();
            }
            
        });

		// 判断是否需要切换选中的标签页
		checkCurrentItem();
	}

	/**
	 * Switches tabs only when the launch extras hold the key "fromSelectTopic" with that same
	 * string as its value; in that case the tab_rb_a button is checked. With missing extras or any
	 * other value, the default tab stays.
	 */
	public void checkCurrentItem() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String fromSelectTopic = bundle.getString("fromSelectTopic", "");
			if ("fromSelectTopic".equals(fromSelectTopic)) {
				RadioButton selectTopicRb = (RadioButton) rgs.findViewById(R.id.tab_rb_a);
				selectTopicRb.setChecked(true);
			}
		}
	}

	/**
	 * Only the first of the varargs bundles is copied into the intent, and the rest are ignored.
	 * The new screen opens with a slide-to-left transition.
	 */
	public void startActivityDefault(Context src, Class<? extends Activity> des, Bundle... bundle) {
		Intent intent = new Intent(src, des);
		if (bundle != null && bundle.length > 0) {
			intent.putExtras(bundle[0]);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
	}

	/**
	 * Handles the index reply. A version_is_new of "-1" opens ForceUpdateActivity and skips
	 * everything else. Otherwise each data version is compared with the copy saved last time.
	 */
	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<Index>() {}.getType();
							Gson gs = new Gson();
							Index index = gs.fromJson(bodyData, listTypes);
							if (index != null) {
								// The comparison is a string match, so only the exact text "-1"
								// forces an update.
								if("-1".equals(index.getVersion_is_new())){
									//强制更新
									startActivity(new Intent(HomeNaviActivity.this, ForceUpdateActivity.class));
								}else {
									if (figo_sp != null) {
										Index index2 = SharedPrefrenceUtil.getIndexInfo(figo_sp);
										// With no stored copy, as on a first run, no flags are
										// written or loaders started, but the reply is still saved
										// below for the next comparison.
										if (index2 != null) {
											// A received version greater than the stored one sets
											// the flag and reloads that data. For example, stored
											// banner 3 and received 4 sets the flag true and runs
											// LoadBanner; received 3 sets it false.
											if (index.getBanner_version() > index2.getBanner_version()) {
												SharedPrefrenceUtil.isUpdateBanner(figo_sp, true);
												LoadBanner loadBanner = new LoadBanner(
														HomeNaviActivity.this, figo_sp);
												loadBanner.loadBanner();
											} else {
												SharedPrefrenceUtil.isUpdateBanner(figo_sp, false);
											}

											if (index.getCity_version() > index2.getCity_version()) {
												SharedPrefrenceUtil.isUpdateCity(figo_sp, true);
												LoadCity loadCity = new LoadCity(
														HomeNaviActivity.this, figo_sp);
												loadCity.loadCity();
											} else {
												SharedPrefrenceUtil.isUpdateCity(figo_sp, false);
											}

											if (index.getTags_version() > index2.getTags_version()) {
												SharedPrefrenceUtil.isUpdateTags(figo_sp, true);
												LoadTags loadTags = new LoadTags(
														HomeNaviActivity.this, figo_sp);
												loadTags.loadTags();
											} else {
												SharedPrefrenceUtil.isUpdateTags(figo_sp, false);
											}

											// Address data only has its flag set here, with no
											// loader started.
											if (index.getAddress_version() > index2.getAddress_version()) {
												SharedPrefrenceUtil.isUpdateOftenAddress(figo_sp, true);
											} else {
												SharedPrefrenceUtil.isUpdateOftenAddress(figo_sp, false);
											}
										}
										// Saved after the comparisons, so the next reply is
										// compared with this one rather than with itself.
										SharedPrefrenceUtil.saveIndexInfo(figo_sp, bodyData);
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
	/**
	 * Stores the raw profile JSON first, then parses it only to get user_id for the push alias. A
	 * parse failure is caught after the save has already happened.
	 */
	private Handler getUserInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							SharedPrefrenceUtil.saveUserInfo(figo_sp, bodyData);
							Type listTypes = new TypeToken<UserInfo>() {
							}.getType();
							Gson gs = new Gson();
							UserInfo userInfo = gs.fromJson(bodyData, listTypes);
							if (userInfo != null) {
								setAlias(userInfo.getUser_id());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	/**
	 * Runs the JPush alias call on the main thread. The timeout retry in mAliasCallback posts back
	 * here after a delay.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					// Passes null tags, so only the alias is being set.
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = "";
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;
				// Code 6002 is the timeout case. It retries once after 60 × 1000 = 60000 ms, but
				// only if connected; each further timeout schedules another retry the same way.
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					// 延迟 60 秒来调用 Handler 设置别名
					if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}
		}

	};

	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press shows a toast and records the time. A second press within 2000 ms
			// goes home: a press at 10000 then at 11500 gives 1500, which is not over 2000, so the
			// app moves to the background. Either way the key is consumed.
			if (System.currentTimeMillis() - exitTime > 2000) {
				ToastUtil.show(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				switchToBackTask();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		BaseApplication baseApplication = (BaseApplication) getApplication();
		// Checks for an update only when the application flag is set, and also allows checks off
		// WiFi. Clearing the flag limits this to one check per time it is set.
		if(baseApplication != null && baseApplication.isUpdateVersion){
			UmengUpdateAgent.setUpdateOnlyWifi(false);//非WiFi环境下也检测更新
			UmengUpdateAgent.update(this);
			baseApplication.isUpdateVersion = false;
		}
	}

	/**
	 * Screen-on refreshes the profile, requests index data and reloads recommended teachers;
	 * screen-off only refreshes the profile.
	 */
	private void doSomethingOnScreenOn(){
		getUserInfo();
		Log.i("tag","Screen is on");
		getPushMessage();
		Log.e("tag","load  recommend  teacher  on-->>>>");
		LoadRecommendTeacher loadRecommendTeacher = new LoadRecommendTeacher(this, figo_sp);
		loadRecommendTeacher.loadBanner();
	}

	private void doSomethingOnScreenOff(){
		Log.i("tag","Screen is off");
		getUserInfo();
		Log.e("tag","load  recommend  teacher  off-->>>>");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mScreenObserver.stopScreenStateUpdate();
		BaseApplication.activityList.remove(this);
	}

	public void getPushMessage() {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// Needs both a network and a saved token, and shows a toast if either is missing.
				// The reply, carrying the token and the app version name, is handled by
				// postHandler.
				HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/index?token={0}&app_version={1}", new Object[] { token, getVerName(this)},postHandler);
			}  else {
				ToastUtil.show(this, "请登录后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}
	/**
	 * Reads the version name of this app's own package and returns an empty string if the package
	 * lookup fails.
	 */
	public String getVerName(Context context) {
		String verName = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo;
			//获取当前应用的包信息
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("tag","BaseActivity-->>>>>>getVerName()--->>"+verName +"-->>"+ e.getMessage());
		}
		Log.i("tag","BaseActivity-->>>>>>getVerName()--->>"+verName);
		return verName;
	}


	/**
	 * Copies the token from the stored user info into the separate token slot before reading that
	 * slot, so a token kept only inside the user info is still sent. Does nothing when offline or
	 * when no token is found.
	 */
	public void getUserInfo() {
		if (HttpUtil.isExistNetwork(this)) {
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null && !Utility.isEmpty(userInfo.getToken())) {
				SharedPrefrenceUtil.saveTokenInfo(figo_sp, userInfo.getToken());
			}
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				HttpUtil.newInstance().sendHttpGetRequest("/Api/User/getProfile?token={0}", new Object[] { token },getUserInfoHandler);
			}
		}
	}

	/**
	 * 校验别名后设置推送别名
	 */
	private void setAlias(String alias) {
		// Empty or invalid aliases are refused with a toast. A valid one is posted to mHandler
		// instead of being set directly here.
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// 调用 Handler 来异步设置别名
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	/**
	 * Finishes every tracked activity whose class name differs from this class, leaving the home
	 * screen open.
	 */
	public void finishAllActivity() {
		if (BaseApplication.activityList.size() > 0) {
			for (Activity activity : BaseApplication.activityList) {
				if (!HomeNaviActivity.class.getName().equals(activity.getClass().getName().trim())) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Starts the launcher's home screen in a new task, which puts this app in the background
	 * without finishing any activity.
	 */
	public void switchToBackTask(){
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}
}
