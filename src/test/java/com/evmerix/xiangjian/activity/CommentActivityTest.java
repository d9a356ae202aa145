/*
 * Sets up three paid orders for one course with the OldTree helpers. The teacher's side is driven
 * by posting straight to the order APIs with step, and the student's side through
 * OrderSheduleActivity buttons. The helper from opens the schedule for one order, waits, clicks a
 * button and returns the started Intent, which is opened as the complaint, review or refund
 * screen. Switching users means logging in again, which replaces the stored token that step and
 * the order helpers send.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** After the meeting the student complains about and reviews the order, and asks refunds for two others; the schedule shows each. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * Posts token, order_sn and any extra fields to the path, then returns the response's data
     * field. more is read as name and value pairs and needs an even count; for example, step(p,
     * sn, "meet_place", "x") adds one field.
     */
    private static String step(String path, String sn, String... more) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("token", SharedPrefrenceUtil.getTokenInfo(OldTree.prefs())));
        form.add(new BasicNameValuePair("order_sn", sn));
        for (int i = 0; i < more.length; i += 2) form.add(new BasicNameValuePair(more[i], more[i + 1]));
        return HttpUtil.post(path, form).get(Constant.FIGO_BODY_DATA);
    }

    /** Opens the student's schedule of the order and taps the button; gives the screen it starts. */
    private static Intent from(String sn, int button) throws Exception {
        OrderSheduleActivity schedule = AccountRun.open(OrderSheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSheduleActivity.class).putExtra("order_sn", sn));
        // settle runs before the click so that the schedule's background load has been delivered.
        OldTree.settle();
        schedule.findViewById(button).performClick();
        return shadowOf(schedule).getNextStartedActivity();
    }

    @Test
    public void studentComplainsReviewsAndAsksRefund() throws Exception {
        OldTree.login("13800000003");
        Store store = TestServer.get().store();
        // 900 covers three orders of course 1 at 300 each, so every balance payment can go
        // through.
        store.userByName("13800000003").balance += 900;
        store.teacherById(2).broker_id = 1; // as a teacher who applied through TeacherActivity: the broker may be complained of
        String sn = OldTree.order(1), sn2 = OldTree.order(1), sn3 = OldTree.order(1);
        OldTree.payByBalance(sn);
        OldTree.payByBalance(sn2);
        OldTree.payByBalance(sn3);
        // The teacher accepts all three orders, but only sn gets a time and place and is
        // confirmed.
        OldTree.login("13800000002");
        step("/Api/Order/accept", sn);
        step("/Api/Order/accept", sn2);
        step("/Api/Order/accept", sn3);
        step("/Api/Order/update", sn, "meet_time", "1900000000", "meet_place", "望京SOHO");
        step("/Api/Order/confirm", sn);
        OldTree.login("13800000003");

        ComplainActivity complain = AccountRun.open(ComplainActivity.class, from(sn, R.id.recuse_meeting_btn));
        // changing one's mind and back keeps the first reason chosen
        complain.findViewById(R.id.topic1_rv).performClick();
        complain.findViewById(R.id.topic2_rv).performClick();
        complain.findViewById(R.id.topic1_rv).performClick();
        complain.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        Store.Complaint complaint = store.complaints.get(store.complaints.size() - 1);
        assertEquals(sn, complaint.order_sn);
        // The stored reason must equal topic1's text as shown, so the check does not depend on the
        // wording.
        assertEquals(((TextView) complain.findViewById(R.id.topic1_tv)).getText().toString(), complaint.reason);
        // the third topic, shown when the order has a broker, is a reason too
        complain = AccountRun.open(ComplainActivity.class, from(sn, R.id.recuse_meeting_btn));
        assertEquals(View.VISIBLE, complain.findViewById(R.id.topic3_rv).getVisibility());
        complain.findViewById(R.id.topic3_rv).performClick();
        complain.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        assertEquals(((TextView) complain.findViewById(R.id.topic3_tv)).getText().toString(), store.complaints.get(store.complaints.size() - 1).reason);

        CommentActivity comment = AccountRun.open(CommentActivity.class, from(sn, R.id.confirm_comment_btn));
        assertNull(comment.findViewById(R.id.submit_button)); // the newer tree's score buttons and submit are not here
        ((EditText) comment.findViewById(R.id.et_sendmessage)).setText("讲得很实在");
        comment.findViewById(R.id.right_tv).performClick();
        OldTree.settle();
        // Submitting the review sets order status 60, and the schedule, reopened afterwards, must
        // include the review text.
        assertEquals(60, store.orderBySn(sn).order_status);
        OrderSheduleActivity schedule = AccountRun.open(OrderSheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSheduleActivity.class).putExtra("order_sn", sn));
        OldTree.settle();
        String shown = OldTree.texts(schedule.getWindow().getDecorView());
        assertTrue(shown, shown.contains("讲得很实在"));

        RefundMoneyActivity refund = AccountRun.open(RefundMoneyActivity.class, from(sn2, R.id.confirm_meeting_btn));
        String screen = OldTree.texts(refund.getWindow().getDecorView());
        // Fails if any shown line matches VIEW_NAME, so every label must read as real text; the
        // screen's text serves as the failure message.
        assertFalse(screen, screen.matches(OldTree.VIEW_NAME));
        refund.findViewById(R.id.confirm_btn).performClick(); // the first reason is preselected
        OldTree.settle();
        // The refund request sets status 90 and stores 时间安排有变 as the reason.
        assertEquals(90, store.orderBySn(sn2).order_status);
        assertEquals("时间安排有变", store.orderBySn(sn2).reason);
        // The third order chooses topic3, and its stored reason is compared with topic3_tv's text.
        refund = AccountRun.open(RefundMoneyActivity.class, from(sn3, R.id.confirm_meeting_btn));
        refund.findViewById(R.id.topic3_rv).performClick();
        refund.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        assertEquals(((TextView) refund.findViewById(R.id.topic3_tv)).getText().toString(), store.orderBySn(sn3).reason);
    }
}
