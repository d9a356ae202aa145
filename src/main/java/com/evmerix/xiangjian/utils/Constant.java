package com.evmerix.xiangjian.utils;

public class Constant {
    public static String FIGO_INFO_SHARED_PREFERENCES = "FIGO_INFO";
}
