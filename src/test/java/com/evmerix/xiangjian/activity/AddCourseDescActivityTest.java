/*
 * Opens the course-writing guide from AddCourseActivity and checks that its WebView loads the
 * activity's url. It then calls the WebViewClient directly with a link and expects the link to
 * become an AddCourseDescDetailActivity Intent.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The guide on writing a course opens from the course form, its links open in the detail page, and closing that closes both. */
@RunWith(RobolectricTestRunner.class)
public class AddCourseDescActivityTest {

    @Test
    public void guideLinkOpensDetailAndBackClosesBoth() throws Exception {
        OldTree.login("13800000002");
        AddCourseActivity add = AccountRun.open(AddCourseActivity.class, null);
        add.findViewById(R.id.how_to_modify_course_tv).performClick();
        AddCourseDescActivity guide = AccountRun.open(AddCourseDescActivity.class, shadowOf(add).getNextStartedActivity());
        WebView page = (WebView) guide.findViewById(R.id.webView);
        assertEquals(guide.url, shadowOf(page).getLastLoadedUrl());

        String link = "http://guide.example/mreferourse/title";
        // Robolectric loads no pages, so the client is called by hand; true means the guide
        // handled the link itself instead of the WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(AddCourseDescDetailActivity.class.getName(), open.getComponent().getClassName());
        AddCourseDescDetailActivity detail = AccountRun.open(AddCourseDescDetailActivity.class, open);
        assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        detail.findViewById(R.id.btn_back).performClick();
        assertTrue(detail.isFinishing());
        // The guide, still open underneath, must be finishing too after the detail's back button.
        assertTrue(guide.isFinishing());
    }
}
