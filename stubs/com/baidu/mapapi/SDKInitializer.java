// Stand-in for the Baidu map SDK (com.baidu.mapapi): initialisation. The stand-in's search needs no key or
// network, so this only notes that the app initialised the SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
