/*
 * Books twice through a shared helper. The helper picks the first topic, checks that the picked
 * topic's text colour differs from its fill, fills both text fields, confirms, and pays on the
 * payment screen that opens. The first booking starts from teacher 2's page and is paid on the
 * weixin row; it must start no result screen and leave pay_status at 0. The second starts from the
 * promotion list under another user and is paid by balance; it must charge the shown promotion
 * price.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** Booking from a teacher's page (YYteacherActivity), left unpaid by WeChat, and from a promotion (Meet_YYteacherActivity), paid by balance. */
@RunWith(RobolectricTestRunner.class)
public class YYteacherActivityTest {

    /** Picks the first topic, fills the form and confirms; pays the order on the pay row; returns it. */
    private static Store.Order bookAndPay(Activity booking, int payRow) throws Exception {
        // Started activities are read from the application's shadow rather than from the booking
        // screen's.
        Application app = RuntimeEnvironment.getApplication();
        booking.findViewById(R.id.topic1_rv).performClick();
        int chosenText = ((TextView) booking.findViewById(R.id.topic1_tv)).getCurrentTextColor();
        // The picked topic's text colour must differ from its own background colour.
        assertNotEquals(chosenText, ((GradientDrawable) booking.findViewById(R.id.topic1_rv).getBackground()).getColor().getDefaultColor());
        ((EditText) booking.findViewById(R.id.problem_desc_edt)).setText("想转行做产品");
        ((EditText) booking.findViewById(R.id.person_info_edt)).setText("周六下午 望京");
        booking.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        // The payment intent's order extra holds the order number, which is used at the end to
        // find the stored order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        PayOrderActivity pay = AccountRun.open(PayOrderActivity.class, intent);
        pay.findViewById(payRow).performClick();
        pay.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        // On the weixin row a dialog appears that must be confirmed; afterwards no success or
        // failure screen may start.
        if (payRow == R.id.weixin_rv) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            OldTree.settle();
            assertNull(shadowOf(app).getNextStartedActivity()); // neither PaySuccessActivity nor PayFailActivity
        }
        return TestServer.get().store().orderBySn(intent.getStringExtra("order"));
    }

    @Test
    public void bookingFromTeacherAndFromPromotion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OldTree.login("13800000001");
        TeacherDetailActivity detail = AccountRun.open(TeacherDetailActivity.class,
                new Intent(app, TeacherDetailActivity.class).putExtra("teacherId", 2));
        // Lets the detail page load before its meet button is tapped.
        OldTree.settle();
        detail.findViewById(R.id.meet_teacher_btn).performClick();
        YYteacherActivity booking = AccountRun.open(YYteacherActivity.class, shadowOf(app).getNextStartedActivity());
        Store.Order order = bookAndPay(booking, R.id.weixin_rv);
        // course_id must be 1, the course booked through the first topic on teacher 2's page.
        assertEquals(1, order.course_id);
        assertEquals(0, order.pay_status);

        OldTree.login("13800000006"); // balance 200, the promotion costs 99
        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        home.findViewById(R.id.tab_rb_b).performClick();
        OldTree.settle();
        OldTree.withText(home.getWindow().getDecorView(), "特价约见").performClick();
        OldTree.settle();
        View row = OldTree.withText(home.getWindow().getDecorView(), "产品经理面试辅导");
        // Climbs from the label to the ancestor whose id is front, the view that handles the row's
        // click.
        while (row.getId() != R.id.front) {
            row = (View) row.getParent();
        }
        // Clears earlier starts, so the next started activity is the one this click starts.
        shadowOf(app).clearNextStartedActivities();
        row.performClick();
        Meet_YYteacherActivity meet = AccountRun.open(Meet_YYteacherActivity.class, shadowOf(app).getNextStartedActivity());
        String price = ((TextView) meet.findViewById(R.id.topic1_price_tv)).getText().toString();
        order = bookAndPay(meet, R.id.yyfk_rv);
        assertEquals(4, order.course_id);
        // substring(1) drops the first character, a sign ahead of the number, so a sign followed
        // by 99 gives 99.0, which must equal cost to within 0.001.
        assertEquals(order.cost, Float.parseFloat(price.substring(1)), 0.001f); // the promotion's price, as charged
        assertEquals(1, order.pay_status);
    }
}
