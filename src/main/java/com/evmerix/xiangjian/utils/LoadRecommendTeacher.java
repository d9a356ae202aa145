/*
 * Fetches recommended teachers and caches the response body in preferences only if it parses as a
 * non-empty list. The handler parses the JSON with Gson into the recommendTeacher field, which
 * holds the most recent parse result. The value saved is still the raw string, not a re-serialized
 * list.
 */
package com.evmerix.xiangjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.common.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class LoadRecommendTeacher {
	ArrayList<RecommendTeacher> recommendTeacher = null;

	private Context context;

	SharedPreferences figo_sp;

	public LoadRecommendTeacher(Context context, SharedPreferences figo_sp) {
		super();
		this.context = context;
		this.figo_sp = figo_sp;
	}

	private Handler recommendTeacherHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// The anonymous TypeToken subclass keeps the generic element type, so
							// Gson builds RecommendTeacher objects rather than maps.
							Type listTypes = new TypeToken<ArrayList<RecommendTeacher>>() {
							}.getType();
							Gson gs = new Gson();
							recommendTeacher = (ArrayList<RecommendTeacher>) gs.fromJson(bodyData, listTypes);
							// An empty array such as [] parses to size 0 and leaves the earlier
							// cache in place; malformed JSON throws and is caught below.
							if (recommendTeacher != null && recommendTeacher.size() > 0) {
								SharedPrefrenceUtil.saveRecommendInfo(figo_sp, bodyData);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	public void loadBanner() {
		if (HttpUtil.isExistNetwork(context)) {
			HttpUtil.newInstance().sendHttpGetRequest("/Api/Teacher/recommend", new Object[] {},
					recommendTeacherHandler);
		} else {
			ToastUtil.show(context, "请打开网络后再试");
		}
	}
}
