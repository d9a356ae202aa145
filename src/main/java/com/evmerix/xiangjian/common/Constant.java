/*
 * Holds client-side constants (cache directories, negative local error codes, photo types,
 * response field names) and maps an error id to a message.
 */
package com.evmerix.xiangjian.common;

import java.util.HashMap;

public class Constant {
	public final static String CACHE_DIR = "/zaina/";
	public final static String CACHE_DIR_IMAGE = "/zaina/image";
	public final static int NETWORK_ERROR = -200;
	public final static int SERVER_LINK_FAIL = -201;
	public final static int bigPhotoType = 2;
	public final static int smallPhotoType = 1;
	public final static int GPS_CALCULATION = 5;
	
	public static String FIGO_BODY_INFO = "info";
	public static String FIGO_BODY_DATA="data";
	public static String FIGO_STATUS="status";
	public static String SUCCESS_STATUS="0";
	
	public static String FIGO_INFO_SHARED_PREFERENCES="FIGO_INFO";
	
	private final static HashMap<Integer, String> ERROR_MESSAGE_INFO = new HashMap<Integer, String>();
	
	/**
	 * Returns "未知错误" when the id has no entry; the int is boxed to Integer for containsKey and
	 * get.
	 */
	public static String getErrorMessageInfo(int nErrorID)
	{
		if(ERROR_MESSAGE_INFO.containsKey(nErrorID))
			return ERROR_MESSAGE_INFO.get(nErrorID);
		else
			return "未知错误";
	}
	
}
