// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): the shared settings: the platform handlers added
// to the SDK, the platforms offered by the share panel, the listeners of panel shares and the SDK's own toasts.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private static final SocializeConfig config = new SocializeConfig();

    private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private boolean showToast = true;

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
        return handlers.get(platform);
    }

    /** The handler whose sign-in activity answers with this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public synchronized void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        platforms.addAll(Arrays.asList(media));
    }

    /** The platforms set for the panel, or else those with a handler. */
    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return platforms.isEmpty() ? new ArrayList<SHARE_MEDIA>(handlers.keySet()) : new ArrayList<SHARE_MEDIA>(platforms);
    }

    public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public synchronized List<SocializeListeners.SnsPostListener> getListeners() {
        return new ArrayList<SocializeListeners.SnsPostListener>(listeners);
    }

    public synchronized void cleanListeners() {
        listeners.clear();
    }

    public void closeToast() {
        showToast = false;
    }

    public boolean isShowToast() {
        return showToast;
    }
}
