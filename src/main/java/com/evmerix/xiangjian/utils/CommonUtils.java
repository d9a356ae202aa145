package com.evmerix.xiangjian.utils;

public class CommonUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
