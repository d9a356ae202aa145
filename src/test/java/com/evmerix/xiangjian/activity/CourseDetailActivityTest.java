/*
 * Drives one logged-in user from a teacher's page to a course detail, then the comment list, then
 * a share. It checks each screen's shown text and, at the end, the newest share record kept by
 * UMSocialService. Screens reached by a click are opened with the Intent taken from the shadow
 * application's next started activity, so each click must come before that lookup.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** From a teacher's page a course opens its detail, the comments page lists them, and a WeChat share fails (no WeChat). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Test
    public void courseDetailMoreCommentsAndShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OldTree.login("13800000003");
        // Teacher 2 owns the course, comments and share checked below, and the comments screen is
        // later opened with the same teacherId.
        Intent intent = new Intent(app, TeacherDetailActivity.class).putExtra("teacherId", 2);
        TeacherDetailActivity detail = AccountRun.open(TeacherDetailActivity.class, intent);
        ((ListView) detail.findViewById(R.id.listview1)).getChildAt(0).findViewById(R.id.front).performClick();
        // The click on the first row's front view starts the course screen, and opening it with
        // that recorded Intent gives it the extras the row put in.
        CourseDetailActivity course = AccountRun.open(CourseDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // texts gathers the text under the decor view into one string. The same string is the
        // assertion message, so a failure prints what was on screen.
        String shown = OldTree.texts(course.getWindow().getDecorView());
        assertTrue(shown, shown.contains("早期创业怎么融到第一笔钱") && shown.contains("周明远") && shown.contains("从商业计划书到投资人沟通"));

        MoreCommentActivity comments = AccountRun.open(MoreCommentActivity.class,
                new Intent(app, MoreCommentActivity.class).putExtra("teacherId", 2));
        // The comment list is read only after settling, whereas the course screen above is read
        // straight after opening.
        OldTree.settle();
        shown = OldTree.texts(comments.getWindow().getDecorView());
        assertTrue(shown, shown.contains("聊得很透，思路清楚多了"));

        // The share is started from the teacher screen, not the course screen, which is why its
        // title is expected to begin with the teacher's name.
        detail.findViewById(R.id.share_iv).performClick();
        // The share button shows an AlertDialog of platforms, and its first item is clicked next.
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0); // 微信
        OldTree.settle();
        List<SocializeEntity> shared = UMSocialService.getSharedRecords();
        // Only the newest record is checked, so records from earlier shares do not matter; an
        // empty list would throw here.
        SocializeEntity last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.platform);
        assertTrue(last.title, last.title.startsWith("周明远"));
        assertEquals(UMSocialService.STATUS_FAILED, last.status);
    }
}
