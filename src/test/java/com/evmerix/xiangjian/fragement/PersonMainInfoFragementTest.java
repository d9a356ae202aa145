/*
 * Tests the Me tab. The first test logs in a teacher, opens Me, checks that the scan row starts
 * CaptureActivity, and checks that each booking row has a single text and starts its own activity.
 * The second test opens the booking list without logging in and expects the empty-list refresh
 * prompt.
 */
package com.evmerix.xiangjian.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.lexing.lac.barcode2D.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The Me tab's scan entry opens the scanner that the manifest declares; each booking row says what it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonMainInfoFragementTest {

    @Test
    public void scanLoginOpensScanner() throws Exception {
        OldTree.login("13800000002"); // a teacher, who has both booking rows
        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        home.findViewById(R.id.tab_rb_c).performClick();
        OldTree.settle();
        home.findViewById(R.id.scan_login_rv).performClick();
        // getNextStartedActivity takes the intent started most recently, so the test reads it
        // right after each click.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // resolveActivity returns non-null only when the manifest declares an activity that
        // matches the intent.
        assertNotNull(home.getPackageManager().resolveActivity(next, 0));

        // OldTree.texts ends each text with a newline, so an exact match means the row holds
        // exactly this one text.
        assertEquals("我约的导师\n", OldTree.texts(home.findViewById(R.id.yyds_rv)));
        home.findViewById(R.id.yyds_rv).performClick();
        assertEquals(MeetTeacherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("约我的学员\n", OldTree.texts(home.findViewById(R.id.yyds_rv2)));
        home.findViewById(R.id.yyds_rv2).performClick();
        assertEquals(TeacherMeetStuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingsWithoutLoginOfferARefresh() throws Exception {
        // No OldTree.login has run, so the list loads without a session.
        MeetTeacherActivity meet = AccountRun.open(MeetTeacherActivity.class, null);
        OldTree.settle();
        String shown = OldTree.texts(meet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("暂无记录,点击立即刷新")); // the first page, which asks at once
    }
}
