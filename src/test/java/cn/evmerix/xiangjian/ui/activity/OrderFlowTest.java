/*
 * Runs orders through their whole life under Robolectric, switching between a student and a
 * teacher account with login and checking each step on screen and in the TestServer store.
 * paidOrder creates an order of course 1 and pays it from the student's balance, leaving it at
 * status 20. Tests then move it through accepted (30), time and place list sent (40), the
 * student's pick (45), meeting confirmed (50) and reviewed (60), or rejected (70). detail opens
 * OrderDetailActivity for an order_sn, and primary, historyList and firstHistoryTitle read its
 * action button and history. Other tests cover submit checks, opening a detail by bean or new
 * intent, both order lists, complaints and the city-scoped place search.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Store;

/** The order jobs of cn-map §1.5, student 13800000001 and teacher 13800000002 (course 1). */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * Phone numbers of the student and teacher accounts; login takes them to switch the current
     * user.
     */
    private static final String STUDENT = "13800000001";
    private static final String TEACHER = "13800000002";

    @Test
    public void studentBooksACourseAndEmptyFieldsAreRefused() throws Exception {
        login(STUDENT);
        // course 1 as the teacher's page has it
        TeacherDetailBean teacher = TeacherApi.getSingleInstance().getTeacherDetail(2).execute().body();
        // The submit screen takes the teacher id and the course as a JSON string, as the teacher
        // page passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class)
                .putExtra("teacher_id", teacher.teacher.teacher_id).putExtra("course_detail", GsonConverUtil.objectToJson(teacher.course_list.get(0)));
        OrderSubmitActivity activity = AccountRun.open(OrderSubmitActivity.class, intent);
        // Order count before submitting, so the refused attempts can be shown to create nothing.
        int before = store().orders.size();

        // With both fields empty, the time and place message comes first.
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请先填写见面时间和地点", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_time)).setText("周六下午 天河城");
        activity.findViewById(R.id.submit_button).performClick();
        // Once time and place are filled, the question is the next field refused.
        assertEquals("请先填写问题描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store().orders.size());

        activity.findViewById(R.id.radio_two_person).performClick();
        ((EditText) activity.findViewById(R.id.edit_question)).setText("天使轮怎么谈估值");
        activity.findViewById(R.id.submit_button).performClick();
        settle();

        // The new order is read at index 0, so the store puts new orders at the front.
        Store.Order order = store().orders.get(0);
        assertEquals(before + 1, store().orders.size());
        // 10 is the placed but unpaid status, the same value an unpaid order keeps in
        // OrderPayActivityTest.
        assertEquals(10, order.order_status);
        assertEquals(2, order.people_count);
        assertEquals("周六下午 天河城", order.time_place);
        assertEquals("天使轮怎么谈估值", order.remark);
        // A successful submit finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherAcceptsAndBothSidesSettleTheMeetingThenTheStudentReviews() throws Exception {
        String sn = paidOrder();

        // the teacher accepts
        login(TEACHER);
        // The same order opened after the login switch shows the teacher's action on the primary
        // button.
        OrderDetailActivity teacher = detail(sn);
        assertEquals("接受约见", primary(teacher).getText().toString());
        primary(teacher).performClick();
        settle();
        // 30 is the accepted status, and row 0 of the history is the newest step.
        assertEquals(30, store().orderBySn(sn).order_status);
        assertEquals("导师接受约见", firstHistoryTitle(teacher));

        // the teacher adds a time and place (date, time, place) and sends the list
        OrderTimeAndAddressAddActivity add = AccountRun.open(OrderTimeAndAddressAddActivity.class, null);
        add.findViewById(R.id.item_order_time_text).performClick();
        // The date set through updateDate is two days after today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date callback run and open the time dialog, which is
        // then the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) add.findViewById(R.id.item_order_time_and_address_address)).setText("天河城");
        add.findViewById(R.id.bha_right_button).performClick();
        // This one result intent, holding one time and place, is reused for all three entries.
        Intent added = shadowOf(add).getResultIntent();

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), OrderTimeAndAddressListActivity.class)
                .putExtra("extras_order_sn", sn);
        OrderTimeAndAddressListActivity list = AccountRun.open(OrderTimeAndAddressListActivity.class, listIntent);
        // The list starts the add screen for a result as soon as it opens; the test answers that
        // request with the saved intent.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, added);
        // two more places through the add button, which goes at the third
        for (int i = 0; i < 2; i++) {
            list.findViewById(R.id.order_time_and_address_list_add_button).performClick();
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, added);
        }
        // Three entries in all: the add button is gone at the third, so no more can be added.
        assertEquals(View.GONE, list.findViewById(R.id.order_time_and_address_list_add_button).getVisibility());
        list.findViewById(R.id.bha_right_button).performClick();
        settle();
        // Sending the list moves the order to 40 with all three time places stored.
        assertEquals(40, store().orderBySn(sn).order_status);
        assertEquals(3, store().orderBySn(sn).time_places.size());

        // the student picks it
        login(STUDENT);
        OrderDetailActivity student = detail(sn);
        assertEquals("选择见面时间和地点", primary(student).getText().toString());
        // 联系导师 opens the chat with the teacher's user
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        student.findViewById(R.id.contact_button).performClick();
        // The chat's id extra is the teacher account's user_id as a string.
        assertEquals(String.valueOf(store().userByName(TEACHER).user_id), shadowOf(student).getNextStartedActivity().getStringExtra("id"));
        primary(student).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        ((ViewGroup) select.findViewById(R.id.dialog_address_list)).getChildAt(0).performClick();
        select.findViewById(R.id.dialog_address_confirm).performClick();
        settle();
        assertEquals(45, store().orderBySn(sn).order_status);
        assertEquals("天河城", store().orderBySn(sn).meet_place);

        // the teacher confirms the meeting
        login(TEACHER);
        teacher = detail(sn);
        assertEquals("确认已见面", primary(teacher).getText().toString());
        primary(teacher).performClick();
        // The confirmation asks again in a common dialog; only its positive button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        settle();
        assertEquals(50, store().orderBySn(sn).order_status);

        // the student reviews: no star is refused, then four stars and a text
        login(STUDENT);
        student = detail(sn);
        assertEquals("评价", primary(student).getText().toString());
        // The comment screen is opened through its own intent builder, not through the primary
        // button.
        Intent commentIntent = CommentActivity.getOpenIntent(RuntimeEnvironment.getApplication(), sn);
        CommentActivity comment = AccountRun.open(CommentActivity.class, commentIntent);
        assertNull(comment.findViewById(R.id.right_tv)); // the older tree's submit is not here
        comment.findViewById(R.id.submit_button).performClick();
        assertEquals("选择一个评分", ShadowToast.getTextOfLatestToast());
        // Clicking ac_comment_score_8 sets the rating that the empty submit asked for.
        comment.findViewById(R.id.ac_comment_score_8).performClick();
        ((EditText) comment.findViewById(R.id.content_et)).setText("讲得很透");
        comment.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals(60, store().orderBySn(sn).order_status);
        assertEquals("讲得很透", store().orderBySn(sn).comment);

        // the history shows every step, newest first, on both sides
        int steps = store().orderBySn(sn).history.size();
        assertEquals(7, steps); // 10 20 30 40 45 50 60
        student = detail(sn);
        // Each history entry is one row, and row 0 matches history.get(0), so both lists are
        // newest first.
        assertEquals(steps, historyList(student).getAdapter().getCount());
        assertEquals(store().orderBySn(sn).history.get(0).title, firstHistoryTitle(student));
        login(TEACHER);
        // The teacher sees the same number of steps.
        assertEquals(steps, historyList(detail(sn)).getAdapter().getCount());
    }

    @Test
    public void teacherRejectsWithAReason() throws Exception {
        String sn = paidOrder();
        login(TEACHER);
        OrderDetailActivity teacher = detail(sn);
        // For an order at status 20 the teacher's reject action is the secondary button.
        View reject = teacher.findViewById(R.id.secondaryButton);
        assertEquals("拒绝约见", ((TextView) reject).getText().toString());
        reject.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) reasons.findViewById(R.id.dialog_menu_items);
        // The reason is read from the first menu item before it is clicked, so the check does not
        // depend on the menu's wording.
        String reason = ((TextView) items.getChildAt(0).findViewById(R.id.dialog_menu_item_text)).getText().toString();
        items.getChildAt(0).findViewById(R.id.dialog_menu_item_text).performClick();
        settle();
        // 70 is the rejected status, and the chosen reason is stored on the order.
        assertEquals(70, store().orderBySn(sn).order_status);
        assertEquals(reason, store().orderBySn(sn).reason);
    }

    @Test
    public void detailShowsTheOrderItIsOpenedForByBeanOrByANewIntent() throws Exception {
        // Two paid orders, so the detail can be shown switching from the first to the second.
        String sn = paidOrder(), other = paidOrder();
        OrderListActivity list = AccountRun.open(OrderListActivity.class, null);
        // OrderDetailActivity.open starts the detail from a bean; the started intent is taken from
        // the list's shadow.
        OrderDetailActivity.open(list, OrderApi.create().getOrderDetail(sn).execute().body());
        OrderDetailActivity detail = AccountRun.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(sn, OrderDetailActivity.getDetailBean(detail).detail.order_sn);
        // onNewIntent with the other order_sn must replace the shown bean after settle.
        detail.onNewIntent(OrderDetailActivity.getOpenIntent(RuntimeEnvironment.getApplication(), other));
        settle();
        assertEquals(other, OrderDetailActivity.getDetailBean(detail).detail.order_sn);
    }

    @Test
    public void bothListsShowTheOrderAndTheTeacherOpensTheStudentsProfile() throws Exception {
        String sn = paidOrder();
        // paidOrder leaves the student logged in, so this list shows the student's orders.
        ListView mine = (ListView) AccountRun.open(OrderListActivity.class, null).findViewById(R.id.list_view);
        assertTrue(mine.getAdapter().getCount() > 0);

        login(TEACHER);
        // After the switch, the teacher sees the order in the customer list.
        OrderCustomerListActivity customers = AccountRun.open(OrderCustomerListActivity.class, null);
        assertTrue(((ListView) customers.findViewById(R.id.list_view)).getAdapter().getCount() > 0);

        OrderDetailActivity teacher = detail(sn);
        ((android.support.v4.view.ViewPager) teacher.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        teacher.findViewById(R.id.customAvatarArea).performClick();
        Intent profile = shadowOf(teacher).getNextStartedActivity();
        assertEquals(OrderCustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        OrderCustomerInfoActivity info = AccountRun.open(OrderCustomerInfoActivity.class, profile);
        // The profile shows the student's nickname.
        assertEquals("小林", ((TextView) info.findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void complaintIsStoredAndAnEmptyOneRefused() throws Exception {
        String sn = paidOrder();
        OrderDetailBean bean = OrderApi.create().getOrderDetail(sn).execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class).putExtra("bean", bean);
        ComplainActivity activity = AccountRun.open(ComplainActivity.class, intent);
        int before = store().complaints.size();
        // Submitting with empty content adds no complaint.
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals(before, store().complaints.size());
        ((EditText) activity.findViewById(R.id.content_et)).setText("导师迟到");
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals(before + 1, store().complaints.size());
        // The new complaint is appended at index before, with the typed text as its reason.
        assertEquals("导师迟到", store().complaints.get(before).reason);
    }

    @Test
    public void placesAreSearchedInTheCityPickedFromTheList() throws Exception {
        SelectAddressActivity address = AccountRun.open(SelectAddressActivity.class, null);
        address.findViewById(R.id.select_address_city_text).performClick();
        // Tapping the city text starts SelectCityActivity for a result; that intent is opened by
        // hand and answered later with the city's result.
        Intent cityIntent = shadowOf(address).getNextStartedActivityForResult().intent;
        SelectCityActivity city = AccountRun.open(SelectCityActivity.class, cityIntent);
        ListView cities = (ListView) city.findViewById(R.id.select_region_list);
        // getPositionForSection('s') gives the start of the s section, and the city is expected
        // one row after it.
        int row = SelectCityActivity.getAdapter(city).getPositionForSection('s') + 1;
        assertEquals("上海市", ((cn.evmerix.xiangjian.bean.RegionBean) cities.getItemAtPosition(row)).getN());
        // Clicking the row finishes the city screen; its result intent is handed back to the
        // address screen.
        cities.performItemClick(null, row, row);
        assertTrue(city.isFinishing());
        shadowOf(address).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());

        ((EditText) address.findViewById(R.id.search_activity_search_input)).setText("东方明珠");
        settle();
        // Searching after the city is set returns one place.
        assertEquals(1, address.adapter.getCount());
        // The row view is built straight from the adapter, and clicking its itemArea sets a result
        // whose bean extra holds the place name.
        View poiRow = address.adapter.getView(0, null, (ViewGroup) address.findViewById(R.id.common_list_activity_list_view));
        poiRow.findViewById(R.id.itemArea).performClick();
        assertTrue(shadowOf(address).getResultIntent().getStringExtra("bean").contains("东方明珠"));
    }

    /** An order of course 1 placed and paid from the balance by the student (status 20). */
    private static String paidOrder() throws Exception {
        // Leaves the student logged in, which callers rely on when they do not log in again.
        UserBean user = login(STUDENT);
        store().userById(user.user_id).balance += 300; // each order of course 1 costs 300
        OrderDetailBean order = OrderApi.create().postOrder(user.token, user.user_id, 1, "周末", "问题", 1).execute().body();
        // Pays by balance through the API with no screen involved; the store must then show status
        // 20.
        OrderApi.create().getPayReq(user.token, user.user_id, order.detail.order_sn, "balance").execute();
        assertEquals(20, store().orderBySn(order.detail.order_sn).order_status);
        return order.detail.order_sn;
    }

    private static OrderDetailActivity detail(String sn) throws InterruptedException {
        return AccountRun.open(OrderDetailActivity.class, OrderDetailActivity.getOpenIntent(RuntimeEnvironment.getApplication(), sn));
    }

    private static TextView primary(OrderDetailActivity activity) {
        return (TextView) activity.findViewById(R.id.primaryButton);
    }

    private static ListView historyList(OrderDetailActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.order_status_list);
        assertNotNull(list);
        return list;
    }

    private static String firstHistoryTitle(OrderDetailActivity activity) {
        // Item 0 of the history adapter cast to HistoryBean; historyList fails the test if the
        // list view is missing.
        return ((OrderDetailBean.HistoryBean) historyList(activity).getAdapter().getItem(0)).title;
    }

    private static Store store() {
        return TestServer.get().store();
    }
}
