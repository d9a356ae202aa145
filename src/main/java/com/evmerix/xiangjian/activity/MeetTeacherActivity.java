/*
 * Holds a title-less activity whose layout is inflated in onCreate, and offers public methods that
 * callers use to open order screens from a progress entry or an order number. redictGetOrderDetail
 * opens OrderSheduleActivity with the order number alone. getOrderDetail and
 * getOrderDetail_Comment fetch the order detail over HTTP, disabling the given view until their
 * Handler answers, then open OrderSheduleActivity or CommentActivity with the parsed OrderDetail.
 * Both request paths share the front field, so when two requests overlap only the view from the
 * later call is re-enabled. The analytics session is reported in onResume and onPause.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.LinearLayout;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class MeetTeacherActivity extends FragmentActivity{


	
	/**
	 * Set in onCreate; both request methods read the login token from it, so they must not run
	 * before onCreate.
	 */
	public SharedPreferences figo_sp;
	/**
	 * Last view disabled by a request; both handlers re-enable it whatever the response, which
	 * keeps it from staying locked after an error.
	 */
	private LinearLayout front = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseApplication baseApplication = ((BaseApplication) getApplication());
		baseApplication.addActivity(this);
		if(figo_sp == null){
			figo_sp = getSharedPreferences(Constant.FIGO_INFO_SHARED_PREFERENCES, MODE_PRIVATE);
		}
		setContentView(R.layout.activity_meet_teacher_fragement);
		
	}

	/**
	 * 跳转预约订单详情界面 
	 * @param yyTeacherProgress
	 * @param front 
	 */
    public void redictGetOrderDetail(LinearLayout front,YYTeacherProgress yyTeacherProgress) {
		// Only the order number travels here, under key "order_sn", whereas the handlers pass a
		// whole parsed OrderDetail under "yyinfo".
		if(!Utility.isEmpty(yyTeacherProgress.getOrder_sn())){
			Intent intent = new Intent(MeetTeacherActivity.this,OrderSheduleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("order_sn", yyTeacherProgress.getOrder_sn());
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			ToastUtil.show(MeetTeacherActivity.this, "订单编号错误");
		}
		
	}
    
    
	/**
	 * 获取订单详情
	 * 
	 * @param front 
	 * @param order_sn
	 */
	public void getOrderDetail(LinearLayout front,String order_sn) {
		if (HttpUtil.isExistNetwork(MeetTeacherActivity.this)) {
			final String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// Disabling the tapped view blocks repeated taps while the request is in flight;
				// orderDetailHandler2 enables it again.
				front.setEnabled(false);
				this.front = front;
				// The {0} and {1} placeholders are filled in order from the array: token, then
				// order number.
				HttpUtil.newInstance().sendHttpGetRequest("/Api/Order/detail?token={0}&order_sn={1}",
						new Object[] { token,order_sn }, orderDetailHandler2);
			} else {
				ToastUtil.show(MeetTeacherActivity.this, "请登陆后再试");
			}
		} else {
			ToastUtil.show(MeetTeacherActivity.this, "请打开网络后后再试");
		}
	}
	
	/**
	 * Receives a Map of status, data and info strings; a null map does nothing more, a non-success
	 * status toasts the server info, and a success with empty data ends silently.
	 */
	private Handler orderDetailHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(MeetTeacherActivity.this.front != null){
				MeetTeacherActivity.this.front.setEnabled(true);
			}
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// TypeToken of a plain class gives the same Type as OrderDetail.class
							// for Gson.
							Type listTypes = new TypeToken<OrderDetail>() {}.getType();
							Gson gs = new Gson();
							OrderDetail orderDetail = gs.fromJson(bodyData, listTypes);
							if (orderDetail != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", orderDetail);
								Intent intent = new Intent(MeetTeacherActivity.this,OrderSheduleActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, 0);
							} else {
								ToastUtil.show(MeetTeacherActivity.this, "订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(MeetTeacherActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		};
	};
	
	
	/**
	 * 跳转到评论界面
	 * @param yyTeacherProgress
	 */
    public void redictToComment(LinearLayout front,YYTeacherProgress yyTeacherProgress) {
    	// Same check as redictGetOrderDetail, but this path fetches the full order before going
    	// on.
    	if(!Utility.isEmpty(yyTeacherProgress.getOrder_sn())){
			getOrderDetail_Comment(front,yyTeacherProgress.getOrder_sn());
		}else{
			ToastUtil.show(MeetTeacherActivity.this, "订单编号错误");
		}
	}
    
    
	/**
	 * 获取订单详情
	 * 
	 * @param front 
	 * @param order_sn
	 */
	public void getOrderDetail_Comment(LinearLayout front,String order_sn) {
		if (HttpUtil.isExistNetwork(MeetTeacherActivity.this)) {
			final String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// Re-enabled by orderDetailCommentHandler, which shares the front field with
				// orderDetailHandler2.
				front.setEnabled(false);
				this.front = front;
				HttpUtil.newInstance().sendHttpGetRequest("/Api/Order/detail?token={0}&order_sn={1}",
						new Object[] { token,order_sn }, orderDetailCommentHandler);
			} else {
				ToastUtil.show(MeetTeacherActivity.this, "请登陆后再试");
			}
		} else {
			ToastUtil.show(MeetTeacherActivity.this, "请打开网络后后再试");
		}
	}
	
	/**
	 * Same steps as orderDetailHandler2, but a parsed order opens CommentActivity instead of
	 * OrderSheduleActivity.
	 */
	private Handler orderDetailCommentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(MeetTeacherActivity.this.front != null){
				MeetTeacherActivity.this.front.setEnabled(true);
			}
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<OrderDetail>() {}.getType();
							Gson gs = new Gson();
							OrderDetail orderDetail = gs.fromJson(bodyData, listTypes);
							if (orderDetail != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", orderDetail);
								Intent intent = new Intent(MeetTeacherActivity.this,CommentActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, 0);
							} else {
								ToastUtil.show(MeetTeacherActivity.this, "订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(MeetTeacherActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		};
	};
    
    
    
    @Override
    public void onResume() {
            super.onResume();
            // Paired with onPause so the analytics library can time each visible session of this
            // activity.
            MobclickAgent.onResume(this);
    }
    
    
    @Override
    public void onPause() {
            super.onPause();
            MobclickAgent.onPause(this);
    }

}
