/*
 * Caches app data as strings and booleans in a SharedPreferences object that each caller passes
 * in, using static save/get pairs that share a fixed key. Most save methods store a raw JSON
 * string, or a Gson-serialized list, under their key and commit it. The matching getters read that
 * string back and rebuild beans with Gson. getBannerInfo instead pulls image URLs out with
 * org.json. Edits are wrapped in synchronized blocks on the passed object, and a getter returns
 * its empty result until the matching save has stored something.
 */
package com.evmerix.xiangjian.utils;

import android.content.SharedPreferences;

import com.evmerix.xiangjian.bean.CityData;
import com.evmerix.xiangjian.bean.Index;
import com.evmerix.xiangjian.bean.OfterAddress;
import com.evmerix.xiangjian.bean.OrderState;
import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.bean.Tag;
import com.evmerix.xiangjian.bean.TeacherInfo;
import com.evmerix.xiangjian.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and key constants with no instance state, so all data lives in the
 * SharedPreferences given to each call and survives across instances of the app's screens.
 */
public class SharedPrefrenceUtil {

	/**
	 * Preference keys; a getter only sees what a save method wrote when both use the same
	 * constant, so changing a key's text makes previously stored data unreachable.
	 */
	private static String sp_key_userinfo = "sp_key_userinfo";
	private static String sp_key_index_info = "sp_key_indexinfo";
	private static String sp_key_city_info = "sp_key_cityinfo";
	private static String sp_key_recommend_teacher_info = "sp_key_recommend_teacher_info";
	private static String sp_key_tags_info = "sp_key_tagsinfo";
	private static String sp_key_update_banner_info = "sp_key_bannerinfo";
	private static String sp_key_update_city_info = "sp_key_updatecityinfo";
	private static String sp_key_update_tags_info = "sp_key_updatetagsinfo";
	private static String sp_key_bannerinfo = "sp_key_bannerinfo";
	private static String sp_key_userinputinfo = "sp_key_userinputinfo";
	private static String sp_key_update_oftenAddress_info = "sp_key_updateoftenAddressinfo";
	private static String sp_key_address_info = "sp_key_addressinfo";
	private static String sp_key_teacher_info = "teacher_info";

	/**
	 * Key for the course-list flag, written by saveUpdateCourseListFlag and read by
	 * getUpdateCourseListFlag.
	 */
	private static String sp_key_update_courselistinfo = "sp_key_update_courselist_info";

	/**
	 * Serializes the whole list into one JSON string under "order_state", replacing any earlier
	 * list; a null or empty list returns early, so an older stored list is kept rather than
	 * cleared.
	 */
	public static void saveOrderStateInfo(SharedPreferences sp, ArrayList<OrderState> orderStateArrayList) {
		if (orderStateArrayList == null || orderStateArrayList.size() <= 0) {
			return;
		}
		try {
			// Locking on sp keeps edits from threads sharing one preferences object from
			// interleaving; a null sp makes the synchronized statement throw NullPointerException,
			// which the empty catch swallows, so nothing is written.
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					Gson gson = new Gson();
					String order_state = gson.toJson(orderStateArrayList);
					ed.putString("order_state", order_state);
					// commit writes synchronously and returns whether it succeeded; that result is
					// ignored here.
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns null when nothing is stored, when Utility.isEmpty reports the text as empty, or when
	 * Gson fails to parse it, because the exception is swallowed; callers must handle null.
	 */
	public static ArrayList<OrderState> getOrderInfo(SharedPreferences sp) {
		ArrayList<OrderState> oderArrayList = null;

		try {
			synchronized (sp) {
				if (sp != null) {
					String orderString = sp.getString("order_state", "");
					if (!Utility.isEmpty(orderString)) {
						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime, so Gson builds OrderState objects for the list elements.
						Type listTypes = new TypeToken<ArrayList<OrderState>>() {
						}.getType();
						Gson gs = new Gson();
						oderArrayList = gs.fromJson(orderString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return oderArrayList;

	}

	/**
	 * Stores the string as given without checking it; malformed JSON only shows up later as a null
	 * from getUserInfo.
	 */
	public static void saveUserInfo(SharedPreferences sp, String sp_userinfo_str) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_userinfo, sp_userinfo_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Parses the text saved by saveUserInfo into a UserInfo; returns null when nothing is stored,
	 * the text is empty, or parsing throws.
	 */
	public static UserInfo getUserInfo(SharedPreferences sp) {
		UserInfo userInfo = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String userInfoString = sp.getString(sp_key_userinfo, "");
					if (!Utility.isEmpty(userInfoString)) {
						Type listTypes = new TypeToken<UserInfo>() {
						}.getType();
						Gson gs = new Gson();
						userInfo = gs.fromJson(userInfoString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return userInfo;
	}

	/**
	 * Linear search of the stored list by order id, returning the first match's state; false is
	 * returned both when no list or match exists and when the match's state is false. order_sn
	 * must be non-null since equals is called on it. Example: stored [{id "A", true}] gives true
	 * for "A" and false for "B".
	 */
	public static boolean getOneOrderState(SharedPreferences sp, String order_sn) {
		boolean currentFlag = false;
		ArrayList<OrderState> orderStateArrayList = getOrderInfo(sp);
		if (orderStateArrayList == null || orderStateArrayList.size() <= 0) {
			return currentFlag;
		}
		for (int i = 0; i < orderStateArrayList.size(); i++) {
			OrderState order = orderStateArrayList.get(i);
			if (order_sn.equals(order.getOrder_id())) {
				currentFlag = order.isOrder_state();
				return currentFlag;
			}
		}
		return currentFlag;
	}

	public static void saveIndexInfo(SharedPreferences sp, String sp_index_str) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_index_info, sp_index_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	public static Index getIndexInfo(SharedPreferences sp) {
		Index index = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String indexInfoString = sp.getString(sp_key_index_info, "");
					if (!Utility.isEmpty(indexInfoString)) {
						Type listTypes = new TypeToken<Index>() {
						}.getType();
						Gson gs = new Gson();
						index = gs.fromJson(indexInfoString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return index;
	}

	/**
	 * Exactly one pair of keys is written, chosen by type: 1 writes cityName and cityId, 2 and 3
	 * both write cityName2 and cityId2, and any other value writes nothing. Example: type 3 with
	 * "X","7" as the second pair stores cityName2="X", cityId2="7" and ignores the first pair's
	 * arguments.
	 */
	public static void saveCurrentSelectCityInfo(SharedPreferences sp, String cityName, String cityId,
			String cityName2, String cityId2, int type) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					if (type == 1) {
						ed.putString("cityName", cityName);
						ed.putString("cityId", cityId);
						ed.commit();
					} else if (type == 2 || type == 3) {
						ed.putString("cityName2", cityName2);
						ed.putString("cityId2", cityId2);
						ed.commit();
					}
				}
			}
		} catch (Exception e) {

		}

	}

	public static void saveCityInfo(SharedPreferences sp, String sp_city_str) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_city_info, sp_city_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same read pattern as getUserInfo, rebuilding the CityData saved by saveCityInfo; null on
	 * absence, empty text or parse failure.
	 */
	public static CityData getCityInfo(SharedPreferences sp) {
		CityData cityDate = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String cityInfoString = sp.getString(sp_key_city_info, "");
					if (!Utility.isEmpty(cityInfoString)) {
						Type listTypes = new TypeToken<CityData>() {
						}.getType();
						Gson gs = new Gson();
						cityDate = gs.fromJson(cityInfoString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return cityDate;
	}

	public static void saveTagsInfo(SharedPreferences sp, String sp_tags_str) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_tags_info, sp_tags_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the tag list saved by saveTagsInfo, which must be a JSON array; a JSON object or
	 * other non-array text makes Gson throw, and the method returns null.
	 */
	public static ArrayList<Tag> getTagsInfo(SharedPreferences sp) {
		ArrayList<Tag> tagArrayList = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String sp_tags_str = sp.getString(sp_key_tags_info, "");
					if (!Utility.isEmpty(sp_tags_str)) {
						Type listTypes = new TypeToken<ArrayList<Tag>>() {
						}.getType();

						Gson gs = new Gson();
						tagArrayList = gs.<ArrayList<Tag>> fromJson(sp_tags_str, listTypes);

					}
				}
			}
		} catch (Exception e) {

		}

		return tagArrayList;
	}

	public static void isUpdateBanner(SharedPreferences sp, boolean updateBanner) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean(sp_key_update_banner_info, updateBanner);
				}
			}
		} catch (Exception e) {

		}
	}

	public static void isUpdateCity(SharedPreferences sp, boolean updateCity) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean(sp_key_update_city_info, updateCity);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	public static void isUpdateTags(SharedPreferences sp, boolean updateTags) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean(sp_key_update_tags_info, updateTags);
					ed.commit();

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * These flag getters have no try block, so a null sp throws NullPointerException to the
	 * caller; false is returned when the key was never written.
	 */
	public static boolean getBannerFlag(SharedPreferences sp) {
		return sp.getBoolean(sp_key_update_banner_info, false);
	}

	public static boolean getCityFlag(SharedPreferences sp) {
		return sp.getBoolean(sp_key_update_city_info, false);
	}

	public static boolean getTagsFlag(SharedPreferences sp) {
		return sp.getBoolean(sp_key_update_tags_info, false);
	}

	public static void saveBannerInfo(SharedPreferences sp, String banner) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_bannerinfo, banner);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Always returns a non-null list, since it is created before the try; it is empty when nothing
	 * is stored or parsing fails at the first element.
	 */
	public static ArrayList<String> getBannerInfo(SharedPreferences sp) {
		ArrayList<String> urlArrayList = new ArrayList<String>();
		try {
			synchronized (sp) {
				if (sp != null) {
					String bannerInfoString = sp.getString(sp_key_bannerinfo, "");
					if (!Utility.isEmpty(bannerInfoString)) {
						// The JSONArray constructor throws on text that is not a JSON array, and
						// the catch then returns the list as built so far.
						JSONArray jsonArray = new JSONArray(bannerInfoString);
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// getJSONObject throws on a non-object element, ending the loop
								// with earlier URLs kept; objects without "image" are skipped.
								// Example: [{"image":"a"},{"x":1},{"image":"b"}] yields ["a","b"].
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								if (jsonObject.has("image")) {
									urlArrayList.add(jsonObject.getString("image"));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}

		return urlArrayList;
	}

	public static void saveUserInputInfo(SharedPreferences sp, String userInput) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_userinputinfo, userInput);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Overwrites any earlier token; getTokenInfo reads it back.
	 */
	public static void saveTokenInfo(SharedPreferences sp, String token) {

		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString("token", token);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns an empty string when no token was saved; a null sp throws because there is no catch
	 * here.
	 */
	public static String getTokenInfo(SharedPreferences sp) {

		return sp.getString("token", "");
	}

	/**
	 * Writes the often-address flag that getOftenAddress reads, defaulting to false when never
	 * set.
	 */
	public static void isUpdateOftenAddress(SharedPreferences sp, boolean updateOfterAddress) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean(sp_key_update_oftenAddress_info, updateOfterAddress);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	public static boolean getOftenAddress(SharedPreferences sp) {
		return sp.getBoolean(sp_key_update_oftenAddress_info, false);
	}

	public static void saveAddressInfo(SharedPreferences sp, String sp_address_str) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_address_info, sp_address_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the OfterAddress saved by saveAddressInfo; null on absence, empty text or parse
	 * failure.
	 */
	public static OfterAddress getAddressInfo(SharedPreferences sp) {
		OfterAddress ofterAddress = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String addressInfoString = sp.getString(sp_key_address_info, "");
					if (!Utility.isEmpty(addressInfoString)) {
						Type listTypes = new TypeToken<OfterAddress>() {
						}.getType();
						Gson gs = new Gson();
						ofterAddress = gs.fromJson(addressInfoString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return ofterAddress;
	}

	public static void saveRecommendInfo(SharedPreferences sp, String sp_teacher_str) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_recommend_teacher_info, sp_teacher_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Expects a JSON array from saveRecommendInfo and returns null if it is missing, empty or not
	 * parseable as RecommendTeacher list.
	 */
	public static ArrayList<RecommendTeacher> getRecommendTeacherInfo(SharedPreferences sp) {
		ArrayList<RecommendTeacher> recommendTeacherDate = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String sp_teacher_strString = sp.getString(sp_key_recommend_teacher_info, "");
					if (!Utility.isEmpty(sp_teacher_strString)) {
						Type listTypes = new TypeToken<ArrayList<RecommendTeacher>>() {
						}.getType();
						Gson gs = new Gson();
						recommendTeacherDate = gs.fromJson(sp_teacher_strString, listTypes);
					}
				}
			}
		} catch (Exception e) {
		}

		return recommendTeacherDate;
	}

	/**
	 * Uses the key "teacher_info", which lacks the sp_key_ prefix of most other keys.
	 */
	public static void saveTeacherInfo(SharedPreferences sp, String sp_teacher_str) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putString(sp_key_teacher_info, sp_teacher_str);
					ed.commit();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the TeacherInfo saved by saveTeacherInfo; null on absence, empty text or parse
	 * failure.
	 */
	public static TeacherInfo getTeacherInfo(SharedPreferences sp) {
		TeacherInfo teacherInfo = null;
		try {
			synchronized (sp) {
				if (sp != null) {
					String teacherInfoString = sp.getString(sp_key_teacher_info, "");
					if (!Utility.isEmpty(teacherInfoString)) {
						Type listTypes = new TypeToken<TeacherInfo>() {
						}.getType();
						Gson gs = new Gson();
						teacherInfo = gs.fromJson(teacherInfoString, listTypes);
					}
				}
			}
		} catch (Exception e) {

		}
		return teacherInfo;
	}

	/**
	 * Unlike the other flag getters, the read is wrapped in the lock and catch, so a null sp
	 * yields false instead of throwing.
	 */
	public static boolean getUpdateCourseListFlag(SharedPreferences sp) {
		try {
			synchronized (sp) {
				if (sp != null) {
					return sp.getBoolean(sp_key_update_courselistinfo, false);
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Writes the flag read by getUpdateCourseListFlag; errors, including a null sp, are swallowed
	 * and leave the stored value unchanged.
	 */
	public static void saveUpdateCourseListFlag(SharedPreferences sp, boolean updateCourseListFlag) {
		try {
			synchronized (sp) {
				if (sp != null) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean(sp_key_update_courselistinfo, updateCourseListFlag);
					ed.commit();
				}
			}
		} catch (Exception e) {
		}
	}

}
