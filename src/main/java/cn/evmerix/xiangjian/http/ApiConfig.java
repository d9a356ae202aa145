/*
 * Holds the server domain and derives the API base URL from it. The domain is persisted in shared
 * preferences under base_domain, and both values are cached in static fields after the first read.
 */
package cn.evmerix.xiangjian.http;

import cn.evmerix.xiangjian.MyApplication;

public class ApiConfig {

	private static String baseApiUrl;
	private static String baseDomain;

	public static void changeTestUrl() {
		MyApplication.getSharedPreferences().edit().putString("base_domain", "https://test.appserver.example/").commit();
		baseDomain = "https://test.appserver.example/";
		// Clearing first makes getBaseApiUrl rebuild from the new domain; Retrofit instances that
		// ApiBuild has already built keep the old URL.
		baseApiUrl = null;
		baseApiUrl = getBaseApiUrl();
	}

	public static void changeRealseUrl() {
		MyApplication.getSharedPreferences().edit().putString("base_domain", "https://www.appserver.example/").commit();
		baseDomain = "https://www.appserver.example/";
		baseApiUrl = null;
		baseApiUrl = getBaseApiUrl();
	}

	public static String getBaseDomain() {
		if (baseDomain == null)
			baseDomain = MyApplication.getSharedPreferences().getString("base_domain", "https://www.appserver.example/");
		return baseDomain;
	}

	/**
	 * Any domain other than the release address reads as false.
	 */
	public static boolean isConnectRealse() {
		return getBaseDomain().equals("https://www.appserver.example/") ? true : false;
	}

	public static String getBaseApiUrl() {
		if (baseApiUrl == null)
			baseApiUrl = getBaseDomain() + "index.php/Api/";
		return baseApiUrl;
	}
}
