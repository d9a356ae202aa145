/*
 * Requests the city list and stores the response body unchanged in the given preferences when the
 * server reports success with a non-empty body. Unlike the banner loader, a failed status or a
 * missing network is dropped silently, with no message to the user.
 */
package com.evmerix.xiangjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.common.Constant;

import java.util.ArrayList;
import java.util.Map;

public class LoadCity {
	ArrayList<RecommendTeacher> recommendTeacher = null;

	private Context context;

	SharedPreferences figo_sp;

	public LoadCity(Context context, SharedPreferences figo_sp) {
		super();
		this.context = context;
		this.figo_sp = figo_sp;
	}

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
							SharedPrefrenceUtil.saveCityInfo(figo_sp, bodyData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	/**
	 * Does nothing when offline; otherwise the request goes through getCityList with this class's
	 * own handler.
	 */
	public void loadCity() {
		if (HttpUtil.isExistNetwork(context)) {
			getCityList("/Api/Index/cityList", baseJsonHttpResponseHandler);
		}
	}

	/**
	 * Any path and handler may be passed; the reply goes to the handler given here, not to the
	 * field.
	 */
	public void getCityList(final String url, Handler baseJsonHttpResponseHandler) {
		HttpUtil.newInstance().sendHttpGetRequest(url, new Object[] {}, baseJsonHttpResponseHandler);
	}
}
