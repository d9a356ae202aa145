/*
 * Covers two routes. The help centre's WebView must load a URL whose page, fetched here with
 * java.net.URL, contains the title. The settings screen's help row must open the feedback
 * conversation. Feedback is typed and sent through views found by position, then a fresh
 * conversation opened with the same Intent must still show the message.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.umeng.fb.example.ConversationDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The help centre loads the server's help page; feedback from the settings is kept in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Test
    public void helpPageAndFeedback() throws Exception {
        OldTree.login("13800000006");
        HelpCenterActivity help = AccountRun.open(HelpCenterActivity.class, null);
        assertEquals("帮助中心\n", OldTree.texts(help.getWindow().getDecorView())); // only the title above the page
        // Robolectric's WebView shadow only records the loaded URL, so the page body is fetched
        // over the network to check its content.
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        InputStream in = new URL(url).openStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(page, page.contains("帮助中心"));

        SystemSetActivity settings = AccountRun.open(SystemSetActivity.class, null);
        settings.findViewById(R.id.bangzhu_rv).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ConversationDetailActivity feedback = AccountRun.open(ConversationDetailActivity.class, open);
        // The input bar is the second child of the first child of the content view, holding the
        // text field first and the send button second; a layout change there breaks these casts.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("希望能按城市筛选导师");
        ((Button) bar.getChildAt(1)).performClick();
        // A new instance opened with the same Intent shows the message only if it was kept beyond
        // the first screen.
        feedback = AccountRun.open(ConversationDetailActivity.class, open);
        String shown = OldTree.texts(feedback.getWindow().getDecorView());
        assertTrue(shown, shown.contains("我：希望能按城市筛选导师"));
    }
}
