// Stand-in for the Umeng push SDK (com.umeng.message): told when push is disabled.
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
