/*
 * Takes a user through a broker application, its approval and the scheduling that follows, against
 * the TestServer store. User 1 fills every field and submits, the store then holds a broker record
 * with status 0, and a GET to /stub/review approves it. Teacher 2 is then linked to broker 1, so a
 * new paid order appears in the broker's meeting list. The broker confirms the meeting and fills
 * time and place. After the status is set to 50 by hand, the order shows in the wait-comment list.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;
import kankan.wheel.widget.WheelView;

/** A user applies as broker, the server's review approves, and the broker sees and schedules the orders of the teachers brokered. */
@RunWith(RobolectricTestRunner.class)
public class JJRActivityTest {

    @Test
    public void brokerAppliesAndSeesOrders() throws Exception {
        OldTree.login("13800000001");
        Store store = TestServer.get().store();
        JJRActivity apply = AccountRun.open(JJRActivity.class, null);
        // All nine fields get text, the email field an address and every other field the same
        // text, so none is left empty.
        int[] ids = { R.id.name_edt, R.id.phone_no_edt, R.id.city_name_edt, R.id.address_name_edt, R.id.job_name_edt,
                R.id.work_time_edt, R.id.email_edt, R.id.share_content_edt, R.id.person_info_edt };
        for (int id : ids) ((TextView) apply.findViewById(id)).setText(id == R.id.email_edt ? "lin@example.com" : "北京");
        apply.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals(AuditTipsActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, store.brokerOfUser(1).status);
        // Approval is a plain GET with ok=1, after which the user's broker field must read 2.
        HttpUtil.get("/stub/review?broker_id=1&ok=1");
        assertEquals(2, store.userById(1).broker);

        // Teacher 2 is linked to broker 1 before the order is made, and the list checks below
        // expect that order under broker 1.
        store.teacherById(2).broker_id = 1;
        String sn = OldTree.paidOrder("13800000006");
        // The broker logs in again after paidOrder and before opening the broker's list.
        OldTree.login("13800000001");
        JJRMeetStuActivity list = AccountRun.open(JJRMeetStuActivity.class, null);
        String shown = OldTree.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李美"));
        assertFalse(shown, shown.matches(OldTree.VIEW_NAME));
        // The wait-comment fragment's own view is read so its empty-list prompt is checked apart
        // from the rest of the screen.
        String waiting = OldTree.texts(list.getSupportFragmentManager().findFragmentById(R.id.jjr_meet_wait_comment_fragement).getView());
        assertTrue(waiting, waiting.contains("暂无记录,点击立即刷新")); // nothing waits for a comment yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JJRSheduleStuActivity.class).putExtra("order_sn", sn);
        JJRSheduleStuActivity schedule = AccountRun.open(JJRSheduleStuActivity.class, intent);
        // Confirming sets status 30 and starts the meeting form, whose recorded Intent opens
        // FillMeetAddressActivity next.
        schedule.findViewById(R.id.confirm_meeting_btn).performClick();
        OldTree.settle();
        assertEquals(30, store.orderBySn(sn).order_status);
        FillMeetAddressActivity fill = AccountRun.open(FillMeetAddressActivity.class, shadowOf(schedule).getNextStartedActivity());
        fill.findViewById(R.id.meet_time_edt).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1); // a time in the past is refused
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldTree.settle();
        ((TextView) fill.findViewById(R.id.meet_address_edt)).setText("望京SOHO");
        fill.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals(45, store.orderBySn(sn).order_status);
        // After done, the form must start the broker's schedule screen again.
        assertEquals(JJRSheduleStuActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

        store.orderBySn(sn).order_status = 50; // the teacher confirmed the meeting
        // A fresh list instance is opened so it reads the changed status, and the order must now
        // show in the wait-comment fragment.
        list = AccountRun.open(JJRMeetStuActivity.class, null);
        shown = OldTree.texts(list.getSupportFragmentManager().findFragmentById(R.id.jjr_meet_wait_comment_fragement).getView());
        assertTrue(shown, shown.contains("李美"));
    }
}
