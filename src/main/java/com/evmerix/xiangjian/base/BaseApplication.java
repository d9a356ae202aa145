/*
 * Sets up the app process at startup and routes order push notifications to order screens.
 * onCreate initialises the Fresco image pipeline, opens the shared preferences held in the static
 * figo_sp, hands them to the loaders for banners, recommended teachers, cities and tags, and
 * registers the push handlers. When a push carries "order_sn", messageHandler stores its "type" in
 * a field and calls getOrderDetail. The main-thread response goes to orderDetailHandler2, which
 * parses an OrderDetail with Gson and passes it to jumpActivity, which picks the target screen
 * from the stored type. The static activityList, kept by addActivity and removeActivity, lets
 * jumpActivity finish a screen already on top before starting a fresh one.
 */
package com.evmerix.xiangjian.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.evmerix.xiangjian.R;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.QualityInfo;
import com.evmerix.xiangjian.activity.JJRSheduleStuActivity;
import com.evmerix.xiangjian.activity.OrderSheduleActivity;
import com.evmerix.xiangjian.activity.OrderSheduleStuActivity;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.LoadBanner;
import com.evmerix.xiangjian.utils.LoadCity;
import com.evmerix.xiangjian.utils.LoadRecommendTeacher;
import com.evmerix.xiangjian.utils.LoadTags;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.example.AppPush;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
	/**
	 * addActivity replaces any entry of the same class, so getActivity can find a running screen
	 * by its class name.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Opened only when still null, so the loaders, the push handler and getOrderDetail all share
	 * one preferences object for the life of the process.
	 */
	public static SharedPreferences figo_sp;
	public boolean isUpdateVersion = true;
	public static String currentSelectPage = "";
	public static String currentSelctTeacherId = "";
	public String teacherName = "";
	private PushAgent mPushAgent;
	/**
	 * Push type of the latest order notification, read by jumpActivity once the order-detail
	 * response arrives, so it must be set before getOrderDetail is called.
	 */
	private String type;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化 Fresco、配置推送，并加载 banner 图片、推荐老师、城市和标签信息
		ProgressiveJpegConfig provider = new ProgressiveJpegConfig() {
			@Override
			public QualityInfo getQualityInfo(int scanNumber) {
				return null;
			}

			@Override
			public int getNextScanNumberToDecode(int scanNumber) {
				return 0;
			}
		};

		ImagePipelineConfig config = ImagePipelineConfig
				.newBuilder(getApplicationContext())
				.setProgressiveJpegConfig(provider).build();
		Fresco.initialize(getApplicationContext(), config);

		if (figo_sp == null)
			figo_sp = getSharedPreferences(
					Constant.FIGO_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		LoadBanner banner = new LoadBanner(this, figo_sp);
		banner.loadBanner();

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		FeedbackPush.getInstance(this).init(false);
		AppPush.getInstance(this).init();
		mPushAgent = PushAgent.getInstance(this);
		// messageHandler and notificationClickHandler are field initializers, so they already
		// exist when onCreate registers them here.
		mPushAgent.setMessageHandler(messageHandler);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		if (figo_sp == null)
			figo_sp = getSharedPreferences(
					Constant.FIGO_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		LoadRecommendTeacher loadRecommendTeacher = new LoadRecommendTeacher(
				this, figo_sp);
		loadRecommendTeacher.loadBanner();
		LoadCity loadCity = new LoadCity(this, figo_sp);
		loadCity.loadCity();
		LoadTags loadTags = new LoadTags(this, figo_sp);
		loadTags.loadTags();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Matches on class name, so a second instance of a screen replaces the older entry; opening
	 * the same screen twice leaves one entry, the newest, at the end of the list. The break right
	 * after remove is required, because advancing the for-each after changing the LinkedList would
	 * throw ConcurrentModificationException.
	 */
	public void addActivity(Activity activity) {
		for (Activity act : activityList) {
			if (act.getClass().getName().trim()
					.equals(activity.getClass().getName().trim())) {
				activityList.remove(act);
				break;
			}
		}
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removes by identity, so only this exact instance counts as a match.
		for (Activity act : activityList) {
			if (act == activity) {
				// Breaking straight after the remove keeps the iterator from advancing over the
				// modified list.
				activityList.remove(act);
				break;
			}
		}
	}

	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {

		}
	};

	UmengMessageHandler messageHandler = new UmengMessageHandler() {

		@Override
		public void dealWithNotificationMessage(Context context, UMessage msg) {
			// The super call keeps the library's normal notification handling, and the order
			// lookup below is extra.
			super.dealWithNotificationMessage(context, msg);
			// Only a user with stored UserInfo gets routed to an order screen; without it the push
			// goes no further here.
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null) {

				// extra holds the push's custom key-value pairs; a push without "order_sn"
				// triggers no lookup.
				Map<String, String> map = (Map<String, String>) msg.extra;
				if (map != null) {
					if (map.containsKey("order_sn")) {
						String order_sn = map.get("order_sn");
						if (map.containsKey("type")) {
							// The type is held in a field because the jump happens later, in the
							// order-detail response. A message without "type" clears it.
							type = map.get("type");
						} else {
							type = null;
						}
						if (!Utility.isEmpty(order_sn))
							getOrderDetail(order_sn);
					}
				}
			}
		}

		@Override
		public void dealWithCustomMessage(final Context context,
				final UMessage msg) {
			// new Handler() binds to the current thread's Looper, so the tracking call runs after
			// this callback returns, on the same thread.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					boolean isClickOrDismissed = true;
					if (isClickOrDismissed) {
						// 自定义消息的点击统计
						UTrack.getInstance(getApplicationContext())
								.trackMsgClick(msg);
					} else { // 自定义消息的忽略统计
						UTrack.getInstance(getApplicationContext())
								.trackMsgDismissed(msg);
					}
				}
			});
		}

		@Override
		public Notification getNotification(Context context, UMessage msg) {
			// builder_id is set per message by the sender; case 1 fills the custom layout with the
			// title, the text and both icons.
			switch (msg.builder_id) {
			case 1:
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context);
				RemoteViews myNotificationView = new RemoteViews(
						context.getPackageName(), R.layout.notification_view);
				myNotificationView.setTextViewText(R.id.notification_title,
						msg.title);
				myNotificationView.setTextViewText(R.id.notification_text,
						msg.text);
				myNotificationView.setImageViewBitmap(
						R.id.notification_large_icon, getLargeIcon(context,
								msg));
				myNotificationView.setImageViewResource(
						R.id.notification_small_icon, getSmallIconId(context,
								msg));
				builder.setContent(myNotificationView);

				// Auto-cancel removes the notification once the user taps it.
				builder.setAutoCancel(true);
				Notification mNotification = builder.build();
				// 显式设置自定义布局，确保通知使用该 RemoteViews
				mNotification.contentView = myNotificationView;

				return mNotification;
			default:
				// 其他 builder_id 使用默认通知样式
				return super.getNotification(context, msg);
			}
		}
	};

	/**
	 * Stops with a toast when offline or when no token is stored; otherwise the token and order_sn
	 * fill {0} and {1} of the GET path.
	 */
	public void getOrderDetail(String order_sn) {
		if (!HttpUtil.isExistNetwork(this)) {
			ToastUtil.show(this, "请打开网络后后再试");
			return;
		}
		String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(token)) {
			// The type is captured when the request is sent and restored in the callback, so each
			// response jumps with the type of the push that started it, even if a later push
			// changed the field in the meantime.
			final String reqType = type;
			HttpUtil.newInstance().sendHttpGetRequest(
					"/Api/Order/detail?token={0}&order_sn={1}",
					new Object[] { token, order_sn }, new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(android.os.Message msg) {
							type = reqType;
							// A direct call rather than a sent message keeps parsing in this same
							// callback, right after type has been restored.
							orderDetailHandler2.handleMessage(msg);
						}
					});
		} else {
			ToastUtil.show(this, "请登陆后再试");
		}
	}

	/**
	 * msg.obj is expected to be a map; on success status the body is parsed as OrderDetail,
	 * otherwise the info text is shown as a toast. A success with an empty body does nothing, and
	 * a parse exception is only printed.
	 */
	private Handler orderDetailHandler2 = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							OrderDetail order = null;
							Type listTypes = new TypeToken<OrderDetail>() {
							}.getType();
							Gson gs = new Gson();
							order = gs.fromJson(bodyData, listTypes);
							if (order != null) {
								Bundle bundle = new Bundle();
								// The order reaches the target screen as a Serializable under the
								// key "yyinfo".
								bundle.putSerializable("yyinfo", order);
								jumpActivity(bundle);
							} else {
								ToastUtil.show(BaseApplication.this, "订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else
					ToastUtil.show(BaseApplication.this,
							result.get(Constant.FIGO_BODY_INFO));
			}
		}
	};

	/**
	 * An empty type means no jump. Five student types open OrderSheduleActivity, "PAY_TEACHER" and
	 * "REFUND_OK_TEACHER" open OrderSheduleStuActivity, and "PAY_BROKER" opens
	 * JJRSheduleStuActivity; any other type starts nothing.
	 */
	public void jumpActivity(Bundle bundle) {
		if (Utility.isEmpty(type))
			return;

		if ("ACCEPT_ORDER_STUDENT".equals(type)
				|| "REJECT_ORDER_STUDENT".equals(type)
				|| "UPDATE_ORDER_STUDENT".equals(type)
				|| "CONFIRM_STUDENT".equals(type)
				|| "REFUND_OK_STUDENT".equals(type)) {// 跳转到 学生详情
			// When that screen is already on top, its tracked instance is finished first, so the
			// new one carrying this order takes its place.
			if (checkCurrentActivity("com.evmerix.xiangjian.activity.OrderSheduleActivity")) {
				getActivity("OrderSheduleActivity");
			}

			Intent intent = new Intent(BaseApplication.this,
					OrderSheduleActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from the
			// Application context, not from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			startActivity(intent);

		} else if ("PAY_TEACHER".equals(type)
				|| "REFUND_OK_TEACHER".equals(type)) {// 跳转到 老师订单详情
			if (checkCurrentActivity("com.evmerix.xiangjian.activity.OrderSheduleStuActivity")) {
				getActivity("OrderSheduleStuActivity");
			}

			Intent intent = new Intent(BaseApplication.this,
					OrderSheduleStuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if ("PAY_BROKER".equals(type)) {// 经纪人版详情
			if (checkCurrentActivity("com.evmerix.xiangjian.activity.JJRSheduleStuActivity")) {
				getActivity("JJRSheduleStuActivity");
			}

			Intent intent = new Intent(BaseApplication.this,
					JJRSheduleStuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Expects a fully qualified class name, compared with the top activity of the most recent
	 * task.
	 */
	public boolean checkCurrentActivity(String cmpName) {
		return isTopActivy(cmpName);
	}

	public boolean hasTopActivity() {
		boolean isBool = false;
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list.size() != 0) {
			for (RunningAppProcessInfo process : list) {
				// True once any process named "cn.evmerix.xiangjian" has foreground importance.
				if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					if (process.processName.equals("cn.evmerix.xiangjian")) {
						isBool = true;
					}
				}
			}
		}
		return isBool;
	}

	/**
	 * Matches by substring of the full class name and finishes only the first match; the entry
	 * stays in the list until removeActivity takes it out.
	 */
	public void getActivity(String activityName) {
		for (Activity act : activityList) {
			if (act.getClass().getName().indexOf(activityName) >= 0) {
				act.finish();
				break;
			}
		}
	}

	public boolean isTopActivy(String cmdName) {
		ActivityManager manager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most the most recent task; since Android 5.0 it reports
		// only the caller's own tasks.
		List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		String cmpNameTemp = null;
		if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
			cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName()
					.toString();
			Log.e("cmpname", "cmpname:" + cmdName);
		}
		// A null or empty task list gives false.
		if (null == cmpNameTemp)
			return false;
		return cmpNameTemp.equals(cmdName);
	}

	public boolean isTopActivity(String packageName) {
		ActivityManager manager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasksInfo = manager.getRunningTasks(1);
		// True when either the top or the base activity of the most recent task belongs to the
		// package, so a task started from this app but now showing another app's screen still
		// counts.
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (tasksInfo.get(0).topActivity.getPackageName().equals(
					packageName)
					|| tasksInfo.get(0).baseActivity.getPackageName().equals(
							packageName))
				return true;
		}
		return false;
	}
}
