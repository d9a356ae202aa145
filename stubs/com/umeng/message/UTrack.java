// Stand-in for the Umeng push SDK (com.umeng.message): counts taps and dismissals of custom messages (no Umeng
// statistics server can be reached, so the counts stay on the device).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;

    private final List<String> clicked = new ArrayList<String>();
    private final List<String> dismissed = new ArrayList<String>();

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clicked.add(msg.msg_id);
    }

    public synchronized void trackMsgDismissed(UMessage msg) {
        dismissed.add(msg.msg_id);
    }

    public synchronized List<String> getClicked() {
        return new ArrayList<String>(clicked);
    }

    public synchronized List<String> getDismissed() {
        return new ArrayList<String>(dismissed);
    }
}
