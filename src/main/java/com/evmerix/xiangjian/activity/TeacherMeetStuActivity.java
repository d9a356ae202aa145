/*
 * Hosts two fragments declared in the layout, one for orders waiting for a comment and one for
 * finished meetings, which load lists 1 and 2. It registers itself with BaseApplication, opens its
 * own SharedPreferences because it extends FragmentActivity, and reports resume and pause to Umeng
 * analytics. Two public methods open an order in OrderSheduleStuActivity. redictGetOrderDetail
 * passes only the order number, while getOrderDetail first fetches the full OrderDetail and passes
 * it as a Serializable extra.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.fragement.TeacherMeetFinishFragement;
import com.evmerix.xiangjian.fragement.TeacherWaitCommentFragement;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class TeacherMeetStuActivity extends FragmentActivity {
	/**
	 * 数据保存
	 */
	public SharedPreferences figo_sp;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		BaseApplication baseApplication = (BaseApplication) this
				.getApplication();
		baseApplication.addActivity(this);

		if (figo_sp == null) {
			// These preferences hold the login token that getOrderDetail reads.
			figo_sp = this.getSharedPreferences(
					Constant.FIGO_INFO_SHARED_PREFERENCES,
					MODE_PRIVATE);
		}
		setContentView(R.layout.activity_teacher_meet_fragement);
		// 待评价 and 已完成 make their first request only from update(), so it is called here, as
		// MeetTeacherFragement does for its pages.
		((TeacherWaitCommentFragement) getSupportFragmentManager()
				.findFragmentById(R.id.teacher_wait_comment_fragement)).update(1);
		((TeacherMeetFinishFragement) getSupportFragmentManager()
				.findFragmentById(R.id.teacher_meet_finish_fragement)).update(2);

	}

	public void redictGetOrderDetail(LinearLayout front,
			YYTeacherProgress yyTeacherProgress) {
		// An empty order number only shows a toast, and no screen is started.
		if (!Utility.isEmpty(yyTeacherProgress.getOrder_sn())) {
			Intent intent = new Intent(TeacherMeetStuActivity.this,
					OrderSheduleStuActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("order_sn", yyTeacherProgress.getOrder_sn());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ToastUtil.show(this, "订单编号错误");
		}
	}

	public void redictModifyAddress(Button btn,
			YYTeacherProgress yyTeacherProgress) {
		// Only the button label changes here.
		btn.setText("填写时间地点");
	}

	/**
	 * Remembers the row disabled by the latest getOrderDetail call so the reply handler can enable
	 * it again.
	 */
	private LinearLayout front = null;

	/**
	 * 获取订单详情
	 */
	public void getOrderDetail(LinearLayout front, String order_sn) {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil
					.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// Disabling the row before sending blocks repeated taps while the request is in
				// flight.
				front.setEnabled(false);
				this.front = front;
				HttpUtil.newInstance().sendHttpGetRequest(
						"/Api/Order/detail?token={0}&order_sn={1}",
						new Object[] { token, order_sn },
						orderDetailHandler2);
			} else {
				ToastUtil.show(this, "请登陆后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后后再试");
		}
	}

	/**
	 * Handles the order-detail reply. The stored row is enabled again first, so it recovers
	 * whether the reply succeeded, failed or held a null result.
	 */
	private Handler orderDetailHandler2 = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (TeacherMeetStuActivity.this.front != null) {
				TeacherMeetStuActivity.this.front.setEnabled(true);
			}
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// A malformed body makes Gson throw. The exception is caught and
							// logged, with no toast.
							Type listTypes = new TypeToken<OrderDetail>() {
							}.getType();
							Gson gs = new Gson();
							OrderDetail orderDetail = gs.fromJson(bodyData,
									listTypes);
							// A null result from Gson shows an "order info error" toast instead of
							// opening the schedule screen.
							if (orderDetail != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", orderDetail);
								Intent intent = new Intent(
										TeacherMeetStuActivity.this,
										OrderSheduleStuActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								ToastUtil.show(TeacherMeetStuActivity.this,
										"订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(TeacherMeetStuActivity.this,
							result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

	public void onResume() {
		super.onResume();
		// Umeng's onResume and onPause are paired in these two callbacks so each visit is timed as
		// a session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
