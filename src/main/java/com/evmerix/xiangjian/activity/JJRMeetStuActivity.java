/*
 * Hosts two fragment lists of broker meetings and starts each fragment's first load with a
 * different argument. It opens the preferences that hold the login token. getOrderDetail disables
 * the tapped row and fetches the order. Its handler re-enables the row, then on success starts
 * JJRSheduleStuActivity with the parsed OrderDetail as "yyinfo". redictGetOrderDetail starts the
 * same screen with only the order number as "order_sn". Umeng session tracking follows onResume
 * and onPause.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.fragement.JJRMeetFinishFragement;
import com.evmerix.xiangjian.fragement.JJRMeetWaitCommentFragement;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 意向列表页面
 */

public class JJRMeetStuActivity extends FragmentActivity {

    /**
     * Opened once in onCreate; getOrderDetail reads the token from it.
     */
    public SharedPreferences figo_sp;
    
    /**
     * The row last disabled by getOrderDetail, so the reply handler can enable it again. Being a
     * single field, a second request sent before the first reply replaces it.
     */
    private LinearLayout front = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseApplication application = (BaseApplication) getApplication();
        application.addActivity(JJRMeetStuActivity.this);
        if (figo_sp == null) {
			figo_sp = getSharedPreferences(Constant.FIGO_INFO_SHARED_PREFERENCES,
					MODE_PRIVATE);
		}
        setContentView(R.layout.activity_jjr_meet_fragement);
        // 待评价 and 已完成 make their first request only from update(), so it is called here, as
        // MeetTeacherFragement does for its pages.
        ((JJRMeetWaitCommentFragement) getSupportFragmentManager()
                .findFragmentById(R.id.jjr_meet_wait_comment_fragement)).update(1);
        ((JJRMeetFinishFragement) getSupportFragmentManager()
                .findFragmentById(R.id.jjr_meet_finish_fragement)).update(2);
    }
    
	public void redictGetOrderDetail(LinearLayout front, YYTeacherProgress progress) {
		// An empty order number shows a toast instead of opening the schedule screen.
		if (!Utility.isEmpty(progress.getOrder_sn())) {
			Intent intent = new Intent(this, JJRSheduleStuActivity.class);
			Bundle orderbundle = new Bundle();
			orderbundle.putString("order_sn", progress.getOrder_sn());
			intent.putExtras(orderbundle);
			startActivity(intent);
		} else {
			ToastUtil.show(this, "订单编号错误");
		}
	}
	
	public void redictModifyAddress(Button boundBtn, YYTeacherProgress progress) {
		// Only changes the button's label; nothing is started or sent.
		boundBtn.setText("填写时间地点");
	}

	
	 /**
	 * 获取订单详细信息
	 *
	 * @param order_sn
	 */
	public void getOrderDetail(LinearLayout front, String order_sn) {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// Disabled while the request is pending so the row cannot be tapped again until a
				// reply arrives.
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
	
	private Handler orderDetailHandler2 = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The row is re-enabled first, so it recovers on every reply, including failures and
			// parse errors.
			if (front != null) {
				front.setEnabled(true);
			}
			Map<String, String> map = (Map<String, String>) msg.obj;
			if (map != null) {
				String status = map.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = map.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listType = new TypeToken<OrderDetail>() {
							}.getType();
							Gson gson = new Gson();
							OrderDetail info2 = gson.fromJson(bodyData,
									listType);
							if (info2 != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", info2);
								Intent intent = new Intent(
										JJRMeetStuActivity.this,
										JJRSheduleStuActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								ToastUtil.show(JJRMeetStuActivity.this, "订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// On a non-success status the server's info text is shown as the toast.
					ToastUtil.show(JJRMeetStuActivity.this, map.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

    @Override
	public void onResume() {
		super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can track this screen's
        // sessions.
        MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
}
