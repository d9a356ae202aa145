/*
 * Pays for an order whose detail arrives as a JSON string in the "bean" extra. initDefaultState
 * parses that JSON, fills the teacher and course rows, sets the balance row from amount_pay, and
 * selects Alipay by default. Tapping a method row sets payType and moves the single checked icon;
 * tapping the pay button maps payType to a type string and requests payment data through
 * OrderApi.getPayReq, with OrderPayCallback handling the reply. The activity finishes on either
 * PaySuccessEvent or PayFailEvent, which arrive through EventBus between onCreate and onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.helper.PayHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.OrderPayBackClickListener;
import unnamed.OrderPayCallback;

/**
 * Des: 订单支付界面
 */
public class OrderPayActivity extends BaseHeadActivity implements View.OnClickListener {

    private RelativeLayout headerLayout;
    private AppCompatImageView avatarView;
    private AppCompatTextView teacherNameView;
    private AppCompatTextView courseTitleView;
    private AppCompatTextView courseCostView;
    private AppCompatTextView balanceView;
    private AppCompatImageView balanceCheck;
    private AppCompatTextView balanceUnavailableView;
    private RelativeLayout alipayLayout;
    private AppCompatTextView alipayLabel;
    private AppCompatImageView alipayCheck;
    private RelativeLayout wechatLayout;
    private AppCompatTextView wechatLabel;
    private AppCompatImageView wechatCheck;
    private FrameLayout balanceLayout;
    private Button payButton;

    private OrderDetailBean detailBean;
    /**
     * Starts at 0 and becomes 2 as soon as initDefaultState simulates the Alipay click.
     */
    private int payType;  // 1余额 2支付宝 3微信
    /**
     * These three values are what payType is compared against in onClick.
     */
    private int balancePayType = 1;
    private int alipayPayType = 2;
    private int wechatPayType = 3;
    /**
     * Created lazily on the first pay-button tap, so getPayHelper returns null until then.
     */
    private PayHelper payHelper;

    public static PayHelper getPayHelper(OrderPayActivity activity) {
        return activity.payHelper;
    }

    /**
     * Serializes the detail to JSON; both open overloads store a string under "bean" for
     * initDefaultState to parse.
     */
    public static void open(Context context, OrderDetailBean detail) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("bean", GsonConverUtil.objectToJson(detail));
        context.startActivity(intent);
    }

    public static void open(Context context, String detailJson) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("bean", detailJson);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_pay);
        findViews();
        // findViews must run first because initDefaultState fills those views and clicks
        // alipayLayout.
        initDefaultState();
        EventBus.getDefault().register(this);
    }

    private void initDefaultState() {
        showTitle("待付款");
        showBackButton(new OrderPayBackClickListener(this));

        String json = getIntent().getExtras().getString("bean");
        // The extra must parse to a bean with a non-null detail, because the lines below read
        // detail fields directly.
        detailBean = (OrderDetailBean) GsonConverUtil.jsonToBean(json, OrderDetailBean.class);
        GlideHelper.loadAvatar(mContext, detailBean.detail.teacher_avatar, avatarView);
        teacherNameView.setText(detailBean.detail.teacher_realname);
        courseTitleView.setText(detailBean.detail.course_title);
        // With a formatted cost of "200" and a duration of "1小时", the label reads "200 元/次  1小时".
        String cost = String.format("%s 元/次  %s",
                StringUtil.formatNumber(detailBean.detail.course_cost), detailBean.detail.course_duration);
        courseCostView.setText(cost);
        payButton.setText(String.format("确认支付  ￥%s", StringUtil.formatNumber(detailBean.detail.order_cost)));
        // Runs only after detailBean is parsed, since it reads amount_pay and amount.
        bindViews();

        // Goes through onClick, so payType becomes Alipay and the check icons are set the same way
        // a real tap would set them.
        alipayLayout.performClick();
    }

    private void bindViews() {
        // When the balance cannot pay, the row is made unclickable and the "unavailable" text
        // replaces its check icon, so payType cannot be set to balance by tapping.
        // setOnClickListener in findViews makes the row clickable again, so this call has to come
        // after it.
        if (detailBean.detail.amount_pay) {
            balanceUnavailableView.setVisibility(View.GONE);
            balanceCheck.setVisibility(View.VISIBLE);
            balanceLayout.setClickable(true);
        } else {
            balanceLayout.setClickable(false);
            balanceUnavailableView.setVisibility(View.VISIBLE);
            balanceCheck.setVisibility(View.GONE);
        }
        balanceView.setText(String.format("使用余额     ￥%s", StringUtil.formatNumber(detailBean.detail.amount)));
    }

    /** 支付成功事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        // The screen is closed after a payment succeeds or fails.
        finish();
    }

    /** 支付失败事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayFailEvent event) {
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        avatarView = (AppCompatImageView) findViewById(R.id.avatar_view);
        alipayCheck = (AppCompatImageView) findViewById(R.id.alipay_check);
        wechatCheck = (AppCompatImageView) findViewById(R.id.wechat_check);
        teacherNameView = (AppCompatTextView) findViewById(R.id.teacher_name_view);
        courseTitleView = (AppCompatTextView) findViewById(R.id.course_title_view);
        courseCostView = (AppCompatTextView) findViewById(R.id.course_cost_view);
        balanceView = (AppCompatTextView) findViewById(R.id.balance_view);
        balanceCheck = (AppCompatImageView) findViewById(R.id.balance_check);
        balanceUnavailableView = (AppCompatTextView) findViewById(R.id.balance_unavailable_view);
        alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
        alipayLabel = (AppCompatTextView) findViewById(R.id.alipay_label);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        balanceLayout = (FrameLayout) findViewById(R.id.balance_layout);
        wechatLabel = (AppCompatTextView) findViewById(R.id.wechat_label);

        payButton = (Button) findViewById(R.id.submit_button);
        payButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (v == payButton) {
            // Reused across taps once created.
            if (payHelper == null) {
                payHelper = new PayHelper(this, mContext);
            }
            String payTypeString;  // balance=余额支付,wxpay=微信支付,alipay=支付宝支付
            // Maps 1 to "balance", 3 to "wxpay" and 2 to "alipay"; any other payType sends an
            // empty type string.
            if (payType == balancePayType) {
                payTypeString = "balance";
            } else if (payType == wechatPayType) {
                payTypeString = "wxpay";
            } else if (payType == alipayPayType) {
                payTypeString = "alipay";
            } else {
                payTypeString = "";
            }
            // The progress dialog is shown before the request is made.
            showProgressDialog();
            UserBean userBean = AccountHelper.getUser();
            // AccountHelper.getUser() must return a user here, since user_id is read from it
            // without a check.
            Call<JSONObject> call = OrderApi.create().getPayReq(
                    AccountHelper.getToken(), userBean.user_id, detailBean.detail.order_sn, payTypeString);
            addApiCall(call);
            call.enqueue(new OrderPayCallback(this));
        } else if (v == alipayLayout) {
            // Each method branch sets payType and marks only its own icon as checked, so exactly
            // one method appears selected.
            payType = alipayPayType;
            alipayCheck.setImageResource(R.mipmap.radiobox_blue_checked);
            wechatCheck.setImageResource(R.mipmap.radiobox_blue_normal);
            balanceCheck.setImageResource(R.mipmap.radiobox_blue_normal);
        } else if (v == wechatLayout) {
            payType = wechatPayType;
            alipayCheck.setImageResource(R.mipmap.radiobox_blue_normal);
            wechatCheck.setImageResource(R.mipmap.radiobox_blue_checked);
            balanceCheck.setImageResource(R.mipmap.radiobox_blue_normal);
        } else if (v == balanceLayout) {
            payType = balancePayType;
            alipayCheck.setImageResource(R.mipmap.radiobox_blue_normal);
            wechatCheck.setImageResource(R.mipmap.radiobox_blue_normal);
            balanceCheck.setImageResource(R.mipmap.radiobox_blue_checked);
        }
    }

}
