/*
 * Fetches the banner list from the server and caches the raw response body in the given
 * preferences. loadBanner checks connectivity first, then sends a GET whose reply arrives at the
 * handler. The handler saves the body on success and otherwise shows the server's message as a
 * toast.
 */
package com.evmerix.xiangjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evmerix.xiangjian.common.Constant;

import java.util.Map;

public class LoadBanner {
	private Context context;

	SharedPreferences figo_sp;

	public LoadBanner(Context context, SharedPreferences figo_sp) {
		super();
		this.context = context;
		this.figo_sp = figo_sp;
	}

	/**
	 * Built without a Looper argument, so it is bound to the thread that creates this object, and
	 * replies are handled on that thread.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							SharedPrefrenceUtil.saveBannerInfo(figo_sp, bodyData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					String figo_msg = result.get(Constant.FIGO_BODY_INFO);
					ToastUtil.show(context, figo_msg);
				}
			}
		}
	};

	public void loadBanner() {
		if (HttpUtil.isExistNetwork(context)) {
			HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/banner", new Object[] {}, baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(context, "请打开网络后再试");
		}
	}
}
