/*
 * Shows one order, identified by its order number, as a two-page tabbed view with a contact button
 * and a "more" menu. loadDetail fetches the order through OrderApi; the result reaches bindDetail
 * through the static onDetailLoaded, which builds the pager and tabs and then calls
 * refreshDisplay. refreshDisplay pushes the bean into the footer and status fragments and uses
 * order_status to set the contact button and the complaintEnabled flag that showMoreMenu reads.
 * EventBus subscriptions, registered in onCreate and removed in onDestroy, reload the detail after
 * a payment succeeds or when a push event names this same order.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.event.JpushOrderChangeEvent;
import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;
import cn.evmerix.xiangjian.ui.fragment.order.OrderStatusFragment;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.OrderDetailDialogListener;
import unnamed.OrderDetailCloseClickListener;
import unnamed.OrderDetailActionClickListener;
import unnamed.OrderDetailMenuListener;
import unnamed.OrderDetailCallback;
import unnamed.OrderDetailChatClickListener;
import unnamed.OrderDetailPagerAdapter;

public class OrderDetailActivity extends BaseHeadActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String orderSn;
    private TextView contactButton;
    private OrderStatusFragment statusFragment;
    private OrderDetailFootFragment footFragment;

    /**
     * pageTitle holds one tab title for each of the pageCount pages; the two must change together.
     */
    public int pageCount = 2;
    public String[] pageTitle = new String[] {"订单状态", "订单详情"};
    /**
     * Holds the most recent detail passed to bindDetail, refreshDisplay or setDetailBean.
     */
    private OrderDetailBean detailBean;  // 接口返回数据
    /**
     * Written only by refreshDisplay and read by showMoreMenu, so until a detail has been shown
     * the menu offers only the hotline.
     */
    private boolean complaintEnabled = false;

    public static void open(Context context, String orderSn) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as open(Context, String) without starting it, for callers that start
     * or wrap it themselves.
     */
    public static Intent getOpenIntent(Context context, String orderSn) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        return intent;
    }

    /**
     * Reads bean.detail.order_sn, so bean and its detail must be non-null; onCreate only reads the
     * "orderSn" extra.
     */
    public static void open(Context context, OrderDetailBean bean) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("orderSn", bean.detail.order_sn);
        context.startActivity(intent);
    }

    /**
     * A new intent for an activity that is already running swaps in its order number and refetches
     * without showing the loading state; the intent must carry extras.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderSn = intent.getExtras().getString("orderSn");
        loadDetail();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getExtras() is dereferenced directly, so this activity must be started with extras. Both
        // open overloads and getOpenIntent put "orderSn".
        orderSn = getIntent().getExtras().getString("orderSn");
        setContentView(R.layout.activity_order_detail);
        bindViews();
        initDefaultState();
        // Registered after the first load is started; every subscriber below runs on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 支付成功事件，再刷下详情 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        // Refetches so the paid status is shown, then asks the user to complete their profile.
        showLoading();
        loadDetail();
        showCompleteInfoDialog();
    }

    /** 提示完善个人资料 */
    private void showCompleteInfoDialog() {
        // The dialog's button handling is left to OrderDetailDialogListener.
        CommonNormalDialog normalDialog = new CommonNormalDialog(mContext, new OrderDetailDialogListener(this));
        normalDialog.setTitle("完善个人资料");
        normalDialog.setContent("导师可以在订单中看到您的主页，填写真实信息更容易获得约见");
        normalDialog.setPositiveText("去完善");
        normalDialog.setNegativeText("朕再斟酌下");
        normalDialog.setPositiveBuleColor();
        normalDialog.setNegativeGrayColor();
        normalDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayFailEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(JpushOrderChangeEvent event) {
        Logger.i("JpushOrderChangeEvent sn:" + event.orderSn);
        // orderSn must be non-null here; pushes about any other order are ignored.
        if (orderSn.equals(event.orderSn)) {
            loadDetail();
        }
    }

    private void initDefaultState() {
        showBackButton(new OrderDetailCloseClickListener(this));
        showRightImageButton(R.mipmap.head_more, new OrderDetailActionClickListener(this));
        // The loading state is shown only for this first load.
        showLoading();
        loadDetail();
    }

    /** 显示顶部右侧更多菜单 */
    private void showMoreMenu() {
        CommonMenuDialog menuDialog = new CommonMenuDialog(mContext, new OrderDetailMenuListener(this));
        // Example: with order_status 90, refreshDisplay sets complaintEnabled, so the menu lists
        // "客服热线" then "投诉"; with a status outside the complaint set, it lists only "客服热线".
        if (complaintEnabled) {
            menuDialog.setMenu(new String[] {"客服热线", "投诉"});
        } else {
            menuDialog.setMenu(new String[] {"客服热线"});
        }
        menuDialog.setTitle("操作");
        menuDialog.show();
    }

    private void loadDetail() {
        Call<OrderDetailBean> apiCall = OrderApi.create().getOrderDetail(orderSn);
        // The call is tracked through addApiCall before it is enqueued.
        addApiCall(apiCall);
        apiCall.enqueue(new OrderDetailCallback(this));
    }

    private void bindDetail(OrderDetailBean detail) {
        // A null response or one without its detail part is ignored, so the screen keeps whatever
        // it showed before.
        if (detail == null || detail.detail == null) { return; }
        detailBean = detail;

        // Each bindDetail call installs a fresh pager adapter, and the tabs are attached only
        // after it so they take their titles from the new pages.
        viewPager.setAdapter(new OrderDetailPagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        refreshDisplay(detail);
    }

    /** 刷新订单详情的显示 */
    public void refreshDisplay(OrderDetailBean detail) {
        detailBean = detail;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The footer fragment must already be in the fragment manager under the tag "foot", or the
        // next line throws.
        footFragment = (OrderDetailFootFragment) fragmentManager.findFragmentByTag("foot");
        footFragment.refreshDisplay(detailBean);
        // statusFragment is assigned only through setStatusFragment, so it must have been set
        // before this runs.
        statusFragment.refreshBean(detailBean);

        // The contact button shows only for statuses 30, 40, 45, 47 and 50, a subset of the
        // complaint statuses below.
        if (detail.order_status == 30 || detail.order_status == 40
                || detail.order_status == 45 || detail.order_status == 47
                || detail.order_status == 50) {
            showContactButton();
        } else {
            hideContactButton();
        }

        // The first history entry's title becomes the screen title; with no history, or an empty
        // one, the title falls back to "订单详情".
        if (detailBean.history != null && detailBean.history.size() > 0) {
            showTitle(detailBean.history.get(0).title);
        } else {
            showTitle("订单详情");
        }

        // Complaints are allowed for the contact statuses plus 90, 94, 95 and 109.
        if (detail.order_status == 30 || detail.order_status == 40
                || detail.order_status == 45 || detail.order_status == 47
                || detail.order_status == 50 || detail.order_status == 90
                || detail.order_status == 94 || detail.order_status == 95
                || detail.order_status == 109) {
            complaintEnabled = true;
        } else {
            complaintEnabled = false;
        }
    }

    private void hideContactButton() {
        contactButton.setVisibility(View.GONE);
    }

    private void showContactButton() {
        contactButton.setVisibility(View.VISIBLE);
        String mobile;
        int userId;
        String avatar;
        String nickname;
        // A customer is offered the teacher's details; any other role is offered the student's,
        // and the chat listener receives that side's id, name and avatar.
        if (detailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
            contactButton.setText("联系导师");
            mobile = detailBean.detail.teacher_mobile;
            userId = detailBean.detail.teacher_id;
            avatar = detailBean.detail.teacher_avatar;
            nickname = detailBean.detail.teacher_realname;
        } else {
            contactButton.setText("联系学员");
            mobile = detailBean.detail.student_mobile;
            userId = detailBean.detail.student_id;
            avatar = detailBean.detail.student_avatar;
            nickname = detailBean.detail.student_nickname;
        }
        // Replacing the listener on each refresh keeps the button pointed at the counterpart of
        // the latest detail.
        contactButton.setOnClickListener(new OrderDetailChatClickListener(this, userId, nickname, avatar));
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        contactButton = (TextView) findViewById(R.id.contact_button);
    }

    /**
     * Static entry points let collaborators open the menu or deliver a loaded detail to this
     * private code.
     */
    public static void openMoreMenu(OrderDetailActivity activity) {
        activity.showMoreMenu();
    }

    public static void onDetailLoaded(OrderDetailActivity activity, OrderDetailBean detail) {
        activity.bindDetail(detail);
    }

    public static OrderDetailBean getDetailBean(OrderDetailActivity activity) {
        return activity.detailBean;
    }

    /**
     * Both setters return the value they store.
     */
    public static OrderDetailBean setDetailBean(OrderDetailActivity activity, OrderDetailBean detailBean) {
        activity.detailBean = detailBean;
        return detailBean;
    }

    public static OrderStatusFragment getStatusFragment(OrderDetailActivity activity) {
        return activity.statusFragment;
    }

    public static OrderStatusFragment setStatusFragment(OrderDetailActivity activity,
            OrderStatusFragment statusFragment) {
        activity.statusFragment = statusFragment;
        return statusFragment;
    }
}
