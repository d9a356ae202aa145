// Stand-in for the Umeng push SDK (com.umeng.message): what a tap on a pushed notification does; the app
// overrides dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
