/*
 * Makes a paid order through OldTree.paidOrder and has the teacher accept it with a direct POST.
 * It then fills the meeting form with a time from the wheel dialog and a place tapped in the
 * address list, and checks the stored order. Next it reopens the form from the teacher's schedule
 * to see the picked time again, then switches to the student to see the place on the schedule. The
 * order number sn ties every step to one order in the TestServer store, which the test reads
 * directly.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;
import kankan.wheel.widget.WheelView;

/** The teacher picks a time on the wheel and a place from the list; the student's schedule shows the place. */
@RunWith(RobolectricTestRunner.class)
public class FillMeetAddressActivityTest {

    @Test
    public void teacherSetsTimeAndPlace() throws Exception {
        // paidOrder takes the student's account and returns the order number used by every later
        // step.
        String sn = OldTree.paidOrder("13800000006");
        Store store = TestServer.get().store();
        // The teacher logs in after the order exists, and the token saved by that login is sent in
        // the accept form.
        OldTree.login("13800000002");
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("token", SharedPrefrenceUtil.getTokenInfo(OldTree.prefs())));
        form.add(new BasicNameValuePair("order_sn", sn));
        // The order is accepted by a direct POST rather than through a screen, before the meeting
        // form opens.
        HttpUtil.post("/Api/Order/accept", form);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillMeetAddressActivity.class).putExtra("order_sn", sn);
        FillMeetAddressActivity fill = AccountRun.open(FillMeetAddressActivity.class, intent);
        fill.findViewById(R.id.meet_time_edt).performClick();
        // The time field opens an AlertDialog with wheels, and getLatestDialog returns it so the
        // year wheel can be moved.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1); // a time in the past is refused
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldTree.settle();
        // The picked time is kept as shown, to compare with the reopened form at the end.
        String time = ((TextView) fill.findViewById(R.id.meet_time_edt)).getText().toString();
        ListView places = (ListView) fill.findViewById(R.id.listview);
        // The store's first address is expected to be the list's first row.
        String place = store.addresses.get(0);
        View row = places.getChildAt(0), text = row.findViewById(R.id.address_tv);
        // The tap point is the centre of the row's address text in list coordinates: the row's
        // offset in the list, plus the text's offset in the row, plus half the text's size.
        float x = row.getLeft() + text.getLeft() + text.getWidth() / 2f, y = row.getTop() + text.getTop() + text.getHeight() / 2f;
        // A down event and an up event at the same point are sent to the list itself, as a finger
        // tap would be.
        places.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        places.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        OldTree.settle();
        assertEquals(place, ((TextView) fill.findViewById(R.id.meet_address_edt)).getText().toString());
        fill.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        // Both checks read the order afresh from the store by its number after the done click has
        // settled.
        assertEquals(45, store.orderBySn(sn).order_status);
        assertEquals(place, store.orderBySn(sn).meet_place);
        // the teacher's schedule leads back to the form, which shows the time as it was picked
        OrderSheduleStuActivity teacher = AccountRun.open(OrderSheduleStuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSheduleStuActivity.class).putExtra("order_sn", sn));
        OldTree.settle();
        // The modify link starts the form again, and that recorded Intent opens it with the
        // schedule's extras.
        teacher.findViewById(R.id.modify_address_tv).performClick();
        fill = AccountRun.open(FillMeetAddressActivity.class, shadowOf(teacher).getNextStartedActivity());
        assertEquals(time, ((TextView) fill.findViewById(R.id.meet_time_edt)).getText().toString());

        // Logging in as the student replaces the teacher's session before the student's schedule
        // opens.
        OldTree.login("13800000006");
        OrderSheduleActivity schedule = AccountRun.open(OrderSheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSheduleActivity.class).putExtra("order_sn", sn));
        OldTree.settle();
        String shown = OldTree.texts(schedule.getWindow().getDecorView());
        assertTrue(shown, shown.contains(place));
    }
}
