/*
 * Fetches the tag list and caches the raw response body in preferences once it has parsed as a
 * list of Tag. Parsing only serves as validation: the parsed list is discarded, and unlike the
 * teacher loader an empty list is still saved. Offline calls and failed statuses do nothing.
 */
package com.evmerix.xiangjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.bean.Tag;
import com.evmerix.xiangjian.common.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class LoadTags {
	ArrayList<RecommendTeacher> recommendTeacher = null;

	private Context context;

	SharedPreferences figo_sp;

	public LoadTags(Context context, SharedPreferences figo_sp) {
		super();
		this.context = context;
		this.figo_sp = figo_sp;
	}

	/**
	 * Bound to the Looper of the constructing thread, because Handler() takes it implicitly.
	 */
	private Handler getTagListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<Tag>>() {
							}.getType();
							Gson gs = new Gson();
							// If the body is not a JSON array of tags, Gson throws; the catch
							// below logs the error and nothing is saved.
							ArrayList<Tag> tagArrayList = (ArrayList<Tag>) gs.fromJson(bodyData, listTypes);
							if (tagArrayList != null && tagArrayList != null) {
								SharedPrefrenceUtil.saveTagsInfo(figo_sp, bodyData);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	public void loadTags() {
		if (HttpUtil.isExistNetwork(context)) {
			HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/tagList", new Object[] {}, getTagListHandler);
		}
	}
}
