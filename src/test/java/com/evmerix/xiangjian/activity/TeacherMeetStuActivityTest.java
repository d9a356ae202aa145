/*
 * Covers two flows around a paid order. In the first, a student's paid order shows in the
 * teacher's list, and a layout walk checks that the row fits inside each ancestor up to the scroll
 * view. Confirming on the schedule screen then moves the order to 30, and setting it to 50 in the
 * store moves it into the wait-comment fragment. In the second, the teacher rejects another
 * student's order with a reason, the order moves to 70, and the student's schedule shows that
 * reason.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A paid order of a student shows in the teacher's list; the teacher accepts it, or rejects another with a reason the student's schedule shows. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMeetStuActivityTest {

    @Test
    public void teacherSeesAndAcceptsStudentsOrder() throws Exception {
        // paidOrder yields the number of a paid order belonging to that student; the teacher then
        // logs in to see it.
        String sn = OldTree.paidOrder("13800000004");
        Store store = TestServer.get().store();
        OldTree.login("13800000002");
        TeacherMeetStuActivity list = AccountRun.open(TeacherMeetStuActivity.class, null);
        String shown = OldTree.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王杰"));
        assertFalse(shown, shown.matches(OldTree.VIEW_NAME));
        // The wait-comment fragment's view is read on its own, apart from the rest of the screen.
        String waiting = OldTree.texts(list.getSupportFragmentManager().findFragmentById(R.id.teacher_wait_comment_fragement).getView());
        assertTrue(waiting, waiting.contains("暂无记录,点击立即刷新")); // nothing waits for a comment yet
        View row = OldTree.withText(list.getWindow().getDecorView(), "王杰");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // bottom tracks the row's lower edge in each ancestor's coordinates, adding the child's
        // top at each step. For example, a row of height 80 at top 120 gives 200 in its parent,
        // which must be at least 200 tall; the walk stops at the scroll view.
        for (int bottom = row.getHeight(); !(row.getParent() instanceof ScrollView); ) { // no box around the row cuts it
            bottom += row.getTop();
            row = (View) row.getParent();
            assertTrue(bottom <= row.getHeight());
        }

        // The schedule screen is opened directly with the order number, not reached through a tap
        // on the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSheduleStuActivity.class).putExtra("order_sn", sn);
        OrderSheduleStuActivity schedule = AccountRun.open(OrderSheduleStuActivity.class, intent);
        schedule.findViewById(R.id.confirm_meeting_btn).performClick();
        OldTree.settle();
        // The stored status after the confirm button must be 30.
        assertEquals(30, store.orderBySn(sn).order_status);
        assertEquals(FillMeetAddressActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());

        store.orderBySn(sn).order_status = 50; // the teacher confirmed the meeting
        // The list is opened anew, so its load sees the status of 50.
        list = AccountRun.open(TeacherMeetStuActivity.class, null);
        shown = OldTree.texts(list.getSupportFragmentManager().findFragmentById(R.id.teacher_wait_comment_fragement).getView());
        assertTrue(shown, shown.contains("王杰"));
    }

    @Test
    public void teacherRejectsWithReasonShownToStudent() throws Exception {
        // A different student's order, so this test does not reuse the order of the test above.
        String sn = OldTree.paidOrder("13800000005");
        Store store = TestServer.get().store();
        OldTree.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RejectMeetActivity.class).putExtra("order_sn", sn);
        RejectMeetActivity reject = AccountRun.open(RejectMeetActivity.class, intent);
        ((EditText) reject.findViewById(R.id.problem_desc_edt)).setText("那周出差");
        reject.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        // The stored status after a rejection must be 70.
        assertEquals(70, store.orderBySn(sn).order_status);

        // Logging in as the student makes the schedule load from the student's side with that
        // student's token.
        OldTree.login("13800000005");
        intent = new Intent(RuntimeEnvironment.getApplication(), OrderSheduleActivity.class).putExtra("order_sn", sn);
        OrderSheduleActivity schedule = AccountRun.open(OrderSheduleActivity.class, intent);
        String shown = OldTree.texts(schedule.getWindow().getDecorView());
        assertTrue(shown, shown.contains("那周出差"));
    }
}
