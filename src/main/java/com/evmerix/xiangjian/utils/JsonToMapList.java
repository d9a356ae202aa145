/*
 * Converts JSON text into flat Java values: a top-level object becomes a key-to-string map, and an
 * array becomes a String array.
 */
package com.evmerix.xiangjian.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToMapList {
	/**
	 * json转map
	 */
	public static Map<String, String> getMap(String json) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// Malformed input is printed and yields the empty map, not null. Values come from
			// getString, so nested objects keep their JSON text.
			JSONObject bodyJson = new JSONObject(json);
			if (bodyJson != null) {
				String str = "";
				String obj = "";
				Iterator<String> keys = bodyJson.keys();
				while (keys != null && keys.hasNext()) {
					str = keys.next();
					if (!Utility.isEmpty(str)) {
						try {
							obj = bodyJson.getString(str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (obj != null) {
							result.put(str, obj);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String[] getArr(String json) {
		String[] string = null;
		try {
			// Returns null when the text does not parse as a JSON array. Each element becomes its
			// string form, so [1,"a"] gives {"1","a"}.
			JSONArray jsonArray = new JSONArray(json);
			string = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				string[i] = jsonArray.getString(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}
}
