/*
 * Shows the progress of one meeting order to the person who accepts or rejects a student's
 * request. It lets them accept, reject, edit the meeting address or phone the people on the order.
 * The page gets its OrderDetail either from the serialized "yyinfo" extra or by a token-signed GET
 * for the "order_sn" extra. Every parsed detail is stored in the orderDetail field and passed to
 * fillPageInfo. fillPageInfo fills the header, course, student, comment, reason and phone icons.
 * It also uses meet_status to choose the progress-bar colours (updateProgressState) and which
 * panels and buttons appear (refreshPageShowContent). The order_sn, orderDetail, tea_no and stu_no
 * fields are rewritten on each fill and read later by the click handlers, the refresh callbacks
 * and onRestart.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.CommonUtils;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.JsonToMapList;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 学员详细页面
 */
public class JJRSheduleStuActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Student information panel; it stays as laid out until showStuInfo makes it visible for
     * statuses 1 to 8.
     */
    private RelativeLayout xueYuanRv;

    private CircleImageView xueyuan_iv;

    private TextView xueyuan_title_tv;

    private TextView xueyuan_num_tv;

    private TextView xueyuan_topic1_tv;

    private TextView xueyuan_topic2_tv;

    private TextView xueyuan_topic3_tv;

    /**
     * Comment panel; isCommentResultVisible toggles it, and it is shown only when meet_status is
     * 6.
     */
    private FrameLayout commentFinish;

    private CircleImageView xueyuan_comment_iv;

    private TextView xueyuan_comment_name_tv;

    private TextView xueyuan_comment_time_tv;

    private TextView xueyuan_comment_content_tv;

    /**
     * The four step icons of the progress bar, left to right; updateProgressState and refundMoney
     * switch each one between the me_order_print and print_gray drawables.
     */
    public ImageView progress1, progress2, progress3, progress4;

    /**
     * Two rows of three line segments between the step icons; each status colours every segment
     * orange for a reached stretch or gray_99 for one not yet reached.
     */
    public View sep_view1, sep_view2, sep_view3, pre_sep_view1, pre_sep_view2, pre_sep_view3;

    /**
     * Block holding the refund state and reason text; in this class it is only made visible,
     * through isPayFail.
     */
    private LinearLayout progress_order_isSuccess;

    /**
     * Group holding the accept and reject buttons; showBottomBtn keeps at most one of this group
     * and confirm_meet_finish_lv visible.
     */
    private LinearLayout confirm_meet_ing_lv;

    /**
     * Group holding the confirm-met button; showLayOut(network_show_list) makes it visible before
     * refreshPageShowContent decides the final state.
     */
    private LinearLayout confirm_meet_finish_lv;

    private Button confirm_meet_finish_btn;

    private LinearLayout bottom_layout_lv;

    private ImageView back_iv;

    /**
     * Reject button; it opens RejectMeetActivity with the current order_sn.
     */
    private Button recuse_meeting_btn;

    /**
     * Accept button; it posts the acceptance directly through acceptMeeting.
     */
    private Button confirm_meeting_btn;

    /**
     * Bound to the view id modify_address_tv even though it is held as a Button; clicking it opens
     * FillMeetAddressActivity.
     */
    private Button modify_address_btn;

    private CircleImageView teacherIv;

    private TextView title_tv;

    /**
     * Top-right call icon; it dials tea_no, which isShowPhone sets to the broker's or the
     * teacher's mobile.
     */
    private ImageView call_jjr_iv;

    /**
     * Second call icon; it dials stu_no, the student's mobile.
     */
    private ImageView phone_iv;

    private CircleImageView iv;

    private TextView content_tv;

    private TextView title_money;

    private TextView title_time_tv, title_tv123;

    /**
     * Shows the refund state text, set for status 3 and for statuses 7 and 8.
     */
    private TextView order_state_xx_tv;

    private TextView order_time_tv;

    /**
     * Shows the order's reason string, written by setReason and by the status 7 and 8 branch.
     */
    private TextView order_state_xx_reason_tv;

    /**
     * Pull-to-refresh container; both its header and footer pulls refetch the order through
     * getOrderDetail.
     */
    private PullToRefreshView mPullToRefreshView;

    /**
     * Empty-state message; showLayOut rewrites its text for the no-network and no-record states.
     */
    private TextView no_record_view;

    /**
     * Bound to the same id as no_record_view, so both fields refer to the same TextView.
     */
    private TextView isHasRecordTv;

    /**
     * Meeting address and time texts, bound to the topic3_tv and topic2_tv views.
     */
    private TextView meetAddressTv, meetTimeTv;

    /**
     * Starts empty and is set from the "order_sn" extra when no detail object was passed. It is
     * overwritten from the order on every fill, and accept, reject, address editing and refresh
     * all read it.
     */
    private String order_sn = "";

    /**
     * Built lazily by showMeetingDialog; both dialog buttons dismiss it and reset it to null, so
     * the next call builds a fresh dialog.
     */
    private Dialog isMeetingDialog;

    /**
     * Loading layer; showLayOut shows it for network_loading, and orderDetailHandler2 hides it
     * when any reply arrives.
     */
    private RelativeLayout load_rv;

    /**
     * The only request code onActivityResult reacts to; it switches the bottom buttons to the
     * confirm-met group.
     */
    private static final int fillOrder_requestCode = 1000;

    // flag_null 不处理，flag_show:显示，flag_not_show：隐藏
    private int flag_show = 1, flag_not_show = 2, flag_null = 3;

    /**
     * Layout state codes 0 to 3 accepted by showLayOut; any other value leaves every view as it
     * is.
     */
    private int no_network = 0, network_noRecord = 1, network_loading = 2, network_show_list = 3;

    /**
     * 用于储存电话号码不能直接传值所以用这两个变量 tea_no: 表示老师电话号码 stu_no :表示学生电话号码
     */
    private String tea_no, stu_no;

    /**
     * The most recent order parsed or received; every successful response replaces it, and it is
     * handed whole to FillMeetAddressActivity.
     */
    private OrderDetail orderDetail;

    /**
     * Order matters: the title bar must be removed before setContentView, which Android requires.
     * Views are bound, and the intent is read, before initView attaches the click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling this after setContentView would throw, so it must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_stu_shedule);
        // Besides binding views, this reads the launching intent and may start the first fetch.
        findViewById();
        // Must run after findViewById, because it dereferences the view fields that method
        // assigns.
        initView();
    }

    /**
     * Dispatches clicks by view id for the seven views registered in initView; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.recuse_meeting_btn:
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                // The reject screen receives only the order number, not the detail object.
                startActivityDefault(this, RejectMeetActivity.class, bundle);
                break;
            case R.id.confirm_meeting_btn:
                // Posts the acceptance at once; showMeetingDialog offers the same call behind a
                // confirm prompt.
                acceptMeeting(order_sn);
                break;
            case R.id.confirm_meet_finish_btn:
                // This role cannot confirm the meeting, so the button only shows a message that
                // only the tutor may do so.
                ToastUtil.show(JJRSheduleStuActivity.this, "只有导师才可以操作确认见过");
                break;
            case R.id.call_jjr_iv:// 打电话给老师
                // tea_no holds whichever number isShowPhone last chose; callPhone shows a message
                // instead of dialling when it is empty.
                callPhone(tea_no);
                break;
            case R.id.phone_iv:
                callPhone(stu_no);// 电话给学生
                break;
            case R.id.modify_address_tv:
                // The address editor gets the order number, the whole serializable OrderDetail and
                // the string "true" under isFromJJR. onRestart refetches when this page comes
                // back.
                Intent intent = new Intent(JJRSheduleStuActivity.this, FillMeetAddressActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("orderDetail", orderDetail);
                intent.putExtra("isFromJJR", "true");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses which call icons appear and which numbers they dial. Example: a student mobile plus
     * both teacher and broker mobiles gives a visible phone_iv dialling the student, a hidden
     * call_jjr_iv and tea_no unchanged. With only a broker mobile, call_jjr_iv dials the broker;
     * with only a teacher mobile, it dials the teacher. A null detail changes nothing.
     */
    public void isShowPhone(OrderDetail orderDetail) {
        if (orderDetail != null) {
            if (!Utility.isEmpty(orderDetail.getStudent_mobile())) {
                phone_iv.setVisibility(View.VISIBLE);
                // The top-right icon gets the student drawable here, but every later branch either
                // hides it or replaces the image with the teacher drawable.
                call_jjr_iv.setImageResource(R.drawable.telephone_stu);
                stu_no = orderDetail.getStudent_mobile();// 坐标的电话使用的是学生
            } else {
                phone_iv.setVisibility(View.GONE);
            }
            // When the teacher and broker numbers both exist, the icon is hidden rather than
            // picking one of them.
            if (!Utility.isEmpty(orderDetail.getTeacher_mobile()) && !Utility.isEmpty(orderDetail.getBroker_mobile())) {
                // 老师和broker电话都存在,需要选择拨号对象
                call_jjr_iv.setVisibility(View.GONE);
            } else {
                // The broker number wins only when the teacher number is empty, because the check
                // above already handled the case where both exist.
                if (!Utility.isEmpty(orderDetail.getBroker_mobile())) {
                    call_jjr_iv.setVisibility(View.VISIBLE);
                    call_jjr_iv.setImageResource(R.drawable.telephone_tea); // 右上角的电话使用的老师
                    tea_no = orderDetail.getBroker_mobile();// 可能老师是引荐人
                } else {
                    // Hidden first, then shown again below only if a teacher number exists.
                    call_jjr_iv.setVisibility(View.GONE);
                    if (!Utility.isEmpty(orderDetail.getTeacher_mobile())) {
                        call_jjr_iv.setVisibility(View.VISIBLE);
                        call_jjr_iv.setImageResource(R.drawable.telephone_tea); // 右上角的电话使用的老师
                        tea_no = orderDetail.getTeacher_mobile();
                    } else {
                        call_jjr_iv.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Binds every view and wires the pull-to-refresh listeners, then loads the first content. A
     * "yyinfo" detail in the extras fills the page without any request. Otherwise a non-empty
     * "order_sn" starts a fetch behind the loading layer, but only when a network exists. With no
     * network, or with no extras at all, nothing is requested and the layout stays as inflated.
     */
    protected void findViewById() {
        bottom_layout_lv = (LinearLayout) findViewById(R.id.bottom_layout_lv);
        load_rv = (RelativeLayout) findViewById(R.id.load_rv);
        no_record_view = (TextView) findViewById(R.id.no_record_view);
        order_state_xx_tv = (TextView) findViewById(R.id.order_state_xx_tv); // 退款中，退款成功
        order_state_xx_reason_tv = (TextView) findViewById(R.id.order_state_xx_reason_tv);// 退款原因
        // Same view id as no_record_view just above.
        isHasRecordTv = (TextView) findViewById(R.id.no_record_view);
        // Held as a Button although its id is modify_address_tv; the cast only works if the layout
        // declares a Button (or subclass) there.
        modify_address_btn = (Button) findViewById(R.id.modify_address_tv);
        progress_order_isSuccess = (LinearLayout) findViewById(R.id.progress_order_isSuccess);// 判断是否支付成功,主要是
                                                                                               // 未支付，失败，已退款等状态
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the header's last-updated label with the current time in the device locale.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // The time and address texts reuse the topic2 and topic3 views of the layout.
        meetTimeTv = (TextView) findViewById(R.id.topic2_tv);
        meetAddressTv = (TextView) findViewById(R.id.topic3_tv);
        // 以下学员信息
        xueYuanRv = (RelativeLayout) findViewById(R.id.progress_stu_info);
        xueyuan_iv = (CircleImageView) findViewById(R.id.xueyuan_iv);
        xueyuan_title_tv = (TextView) findViewById(R.id.xueyuan_title_tv);
        xueyuan_num_tv = (TextView) findViewById(R.id.xueyuan_num_tv);
        xueyuan_topic1_tv = (TextView) findViewById(R.id.xueyuan_topic1_tv);
        xueyuan_topic2_tv = (TextView) findViewById(R.id.xueyuan_topic2_tv);
        xueyuan_topic3_tv = (TextView) findViewById(R.id.xueyuan_topic3_tv);
        // 评论列表
        commentFinish = (FrameLayout) findViewById(R.id.progress_stu_comment);
        xueyuan_comment_iv = (CircleImageView) findViewById(R.id.xueyuan_comment_iv);
        xueyuan_comment_name_tv = (TextView) findViewById(R.id.xueyuan_comment_name_tv);
        xueyuan_comment_time_tv = (TextView) findViewById(R.id.xueyuan_comment_time_tv);
        xueyuan_comment_content_tv = (TextView) findViewById(R.id.xueyuan_comment_content_tv);
        // 进度条
        progress1 = (ImageView) findViewById(R.id.order_iv0);// 预约成功ImageView
        progress2 = (ImageView) findViewById(R.id.order_iv1);// 接受见面ImageView
        progress3 = (ImageView) findViewById(R.id.order_iv2);// 见面signView
        progress4 = (ImageView) findViewById(R.id.order_iv3);// 见过评价ImageView

        pre_sep_view1 = findViewById(R.id.pre_order_line_view0);// 未来要展示的状态View
        pre_sep_view2 = findViewById(R.id.pre_order_line_view1);// 未来要展示的状态View
        pre_sep_view3 = findViewById(R.id.pre_order_line_view2);// 未来要展示的状态View

        sep_view1 = findViewById(R.id.order_line_view0);// 中间虚线
        sep_view2 = findViewById(R.id.order_line_view1);
        sep_view3 = findViewById(R.id.order_line_view2);

        confirm_meet_ing_lv = (LinearLayout) findViewById(R.id.confirm_meet_ing_lv); // 确认见面中按钮
        confirm_meet_finish_lv = (LinearLayout) findViewById(R.id.confirm_meet_finish_lv); // 确认见过完成
        confirm_meet_finish_btn = (Button) findViewById(R.id.confirm_meet_finish_btn);// 确认见过
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("订单进度");

        recuse_meeting_btn = (Button) findViewById(R.id.recuse_meeting_btn);
        confirm_meeting_btn = (Button) findViewById(R.id.confirm_meeting_btn);

        teacherIv = (CircleImageView) findViewById(R.id.teacher_iv);

        title_tv = (TextView) findViewById(R.id.title_tv);
        call_jjr_iv = (ImageView) findViewById(R.id.call_jjr_iv);
        phone_iv = (ImageView) findViewById(R.id.phone_iv);
        order_time_tv = (TextView) findViewById(R.id.order_time_tv);
        iv = (CircleImageView) findViewById(R.id.iv);
        title_tv123 = (TextView) findViewById(R.id.title_tv123);
        title_money = (TextView) findViewById(R.id.title_money);
        content_tv = (TextView) findViewById(R.id.content_tv);
        title_time_tv = (TextView) findViewById(R.id.title_time_tv);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the page shows no order and makes no request.
        if (null != bundle) {
            // A ready detail object takes precedence over the bare "order_sn" extra.
            orderDetail = (OrderDetail) bundle.getSerializable("yyinfo");
            if (orderDetail != null) {
                // Fills the page straight from the passed object, with no network call.
                fillPageInfo(orderDetail);
            } else {
                // Used only when no detail object came with the intent.
                order_sn = bundle.getString("order_sn");
                if (!Utility.isEmpty(order_sn)) {
                    // The loading layer is shown only when a request actually starts, so an
                    // offline launch never gets stuck on the spinner.
                    if (HttpUtil.isExistNetwork(JJRSheduleStuActivity.this)) {
                        showLayOut(network_loading);
                        getOrderDetail(order_sn);
                    }
                }
            }
        }
    }

    /**
     * Registers this activity as the click listener for back, reject, accept, confirm-met, address
     * edit and both call icons.
     */
    protected void initView() {
        back_iv.setOnClickListener(this);
        recuse_meeting_btn.setOnClickListener(this);
        confirm_meeting_btn.setOnClickListener(this);
        confirm_meet_finish_btn.setOnClickListener(this);
        modify_address_btn.setOnClickListener(this);
        call_jjr_iv.setOnClickListener(this);
        phone_iv.setOnClickListener(this);
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call; ACTION_DIAL needs
     * no call permission. Devices whose phone type is PHONE_TYPE_NONE get a message saying the
     * dialer cannot start. An empty number gets a message saying there is no phone information.
     * Example: "123" becomes the URI "tel:123".
     */
    public void callPhone(String phoneNo) {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            boolean isPhoneFlag;
            // A phone type of PHONE_TYPE_NONE marks a device without voice telephony.
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                isPhoneFlag = false;
            } else {
                isPhoneFlag = true;
            }
            if (isPhoneFlag) {
                if (!Utility.isEmpty(phoneNo)) {
                    Uri telUri = Uri.parse("tel:" + phoneNo);
                    Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                    startActivity(intent);
                    // Plays the left-slide transition as the dialer opens.
                    overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
                } else {
                    ToastUtil.show(this, "暂无电话信息无法拨号");
                }
            } else {
                // If getSystemService returned null, neither this message nor a dial happens.
                ToastUtil.show(this, "无法启动拨号程序");
            }
        }
    }

    /**
     * Makes the view focusable by key and by touch before requesting focus, because requestFocus
     * fails on a view that cannot take focus. A null view is ignored.
     */
    public void requestFocus(View v) {
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    /**
     * No phone-number input is supplied to the base class from this page.
     */
    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    /**
     * Switches from the accept/reject group to the confirm-met group, which is what
     * onActivityResult does for fillOrder_requestCode.
     */
    public void updateBtnState() {
        confirm_meet_ing_lv.setVisibility(View.GONE);
        confirm_meet_finish_lv.setVisibility(View.VISIBLE);
        confirm_meet_finish_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 确认见过
     * 
     * @param url
     * @param order_sn2
     * @param handler2
     */
    public void confirmMeetFinishQequest(String url, String order_sn2, Handler handler2) {
        // An empty order number stops here with a message and no request; a missing token gets a
        // login message. Otherwise order_sn and token are posted to the given url, and the
        // caller's handler receives the reply.
        if (Utility.isEmpty(order_sn2)) {
            ToastUtil.show(JJRSheduleStuActivity.this, "订单编号错误");
        } else {
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            if (!Utility.isEmpty(token)) {
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("order_sn", order_sn2));
                postParameters.add(new BasicNameValuePair("token", token));
                HttpUtil.newInstance().sendHttpPostRequest(url, postParameters, handler2);
            } else {
                ToastUtil.show(JJRSheduleStuActivity.this, "请登录后再试");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 点击修改返回的界面，更新UI
        Intent intent = getIntent();
        // Refetches on return from another screen, such as the address editor or the dialer, so
        // edits made there appear. This needs launch extras and a known order_sn; a "yyinfo"
        // launch also qualifies because fillPageInfo stores the order number.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if (!Utility.isEmpty(order_sn)) {
                getOrderDetail(order_sn);
            }
        }
    }

    /**
     * Maps meet_status to the progress-bar colours and the accept/reject visibility. 1 colours the
     * first step; 2 and 3 also colour the first leading segment; 4 colours two steps; 5 colours
     * three; 6 colours all four; 7 and 8 turn everything gray. Any other value changes nothing.
     * Example: status 4 gives steps one and two me_order_print, sep_view1 orange, pre_sep_view1
     * and pre_sep_view2 orange, and visible buttons.
     */
    public void updateProgressState(int meet_status) {
        switch (meet_status) {
            // Three steps are reached, so the accept and reject buttons are hidden.
            case 5:
                progress1.setImageResource(R.drawable.me_order_print);
                progress2.setImageResource(R.drawable.me_order_print);
                progress3.setImageResource(R.drawable.me_order_print);
                progress4.setImageResource(R.drawable.print_gray);
                sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
                pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.orange));
                recuse_meeting_btn.setVisibility(View.GONE);
                confirm_meeting_btn.setVisibility(View.GONE);
                break;
            // Two steps are reached, but accept and reject stay visible for this status.
            case 4:
                progress1.setImageResource(R.drawable.me_order_print);
                progress2.setImageResource(R.drawable.me_order_print);
                progress3.setImageResource(R.drawable.print_gray);
                progress4.setImageResource(R.drawable.print_gray);
                // 下面仅仅是中间虚线的颜色
                sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));

                pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));

                recuse_meeting_btn.setVisibility(View.VISIBLE);
                confirm_meeting_btn.setVisibility(View.VISIBLE);

                break;
            // Every step is reached, and this is the only case that also refills the student
            // panel.
            case 6:
                progress1.setImageResource(R.drawable.me_order_print); // 进度条图片颜色，我的要为红色的
                progress2.setImageResource(R.drawable.me_order_print);
                progress3.setImageResource(R.drawable.me_order_print);
                progress4.setImageResource(R.drawable.me_order_print);
                // 下面仅仅是中间虚线的颜色
                sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.orange));

                pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.orange));
                recuse_meeting_btn.setVisibility(View.GONE);
                confirm_meeting_btn.setVisibility(View.GONE);
                // Reads the orderDetail field, not a parameter, so the field must already hold the
                // current order.
                setStuBaseInfo(orderDetail);
                break;
            // Statuses 2 and 3 share the same colouring and keep both buttons visible.
            case 2:
            case 3:
                progress1.setImageResource(R.drawable.me_order_print); // 进度条图片颜色，我的要为红色的
                progress2.setImageResource(R.drawable.print_gray);
                progress3.setImageResource(R.drawable.print_gray);
                progress4.setImageResource(R.drawable.print_gray);
                // 下面仅仅是中间虚线的颜色
                sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));

                pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
                pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
                recuse_meeting_btn.setVisibility(View.VISIBLE);
                confirm_meeting_btn.setVisibility(View.VISIBLE);
                break;
            // Both refund statuses grey out the whole bar and hide accept and reject.
            case 8:// 退款
            case 7:// 见面退款
                progress1.setImageResource(R.drawable.print_gray); // 进度条图片颜色，我的要为红色的
                progress2.setImageResource(R.drawable.print_gray);
                progress3.setImageResource(R.drawable.print_gray);
                progress4.setImageResource(R.drawable.print_gray);
                pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
                pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
                recuse_meeting_btn.setVisibility(View.GONE);
                confirm_meeting_btn.setVisibility(View.GONE);
                break;
            // Status 1 does not touch the pre_sep views, so they keep whatever colour an earlier
            // status gave them.
            case 1:
                progress1.setImageResource(R.drawable.me_order_print); // 进度条图片颜色，我的要为红色的
                progress2.setImageResource(R.drawable.print_gray);
                progress3.setImageResource(R.drawable.print_gray);
                progress4.setImageResource(R.drawable.print_gray);
                // 下面仅仅是中间虚线的颜色
                sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
                sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));

                recuse_meeting_btn.setVisibility(View.VISIBLE);
                confirm_meeting_btn.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Only the request code is checked; any result code, including a cancelled one, switches the
     * buttons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case fillOrder_requestCode:
                updateBtnState();
                break;

            default:
                break;
        }
    }

    /**
     * Only shows the student panel; the data comes from setStuBaseInfo.
     */
    public void showStuInfo() {
        xueYuanRv.setVisibility(View.VISIBLE);
    }

    /**
     * When showing the panel, it first clears the name, time and content texts. fillPageInfo calls
     * setCommentInfo after refreshPageShowContent, so the texts are refilled after this clear.
     */
    public void isCommentResultVisible(boolean flag) {
        if (flag) {
            commentFinish.setVisibility(View.VISIBLE);
            // Clearing here keeps a previous order's comment from showing if the new order has no
            // student or order section.
            xueyuan_comment_name_tv.setText("");
            xueyuan_comment_time_tv.setText("");
            xueyuan_comment_content_tv.setText("");
        } else {
            commentFinish.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新页面显示内容
     */
    public void refreshPageShowContent(OrderDetail.Order order, int stateFlag) {
        // stateFlag is the order's meet_status, as passed in by fillPageInfo. For statuses 2 to 5,
        // refund_status 1 or 2 overrides the normal view: it shows the refund block and reason,
        // disables the buttons and greys the bar. Example: status 4 with refund_status 1 shows the
        // confirm-met group, and refundMoney then greys the two orange steps that
        // updateProgressState had just set.
        switch (stateFlag) {
            case 0:
                modify_address_btn.setVisibility(View.GONE);
                break;
            case 1:
                showStuInfo();// 显示学生信息
                showBottomBtn(true);// 显示接受，拒绝按钮
                isCommentResultVisible(false);
                modify_address_btn.setVisibility(View.GONE);
                break;
            case 2:
                showStuInfo();// 显示学生信息
                showBottomBtn(true);// 显示接受，拒绝按钮
                isCommentResultVisible(false);
                modify_address_btn.setVisibility(View.GONE);
                if (null != order) {
                    // Refund status 1 or 2 marks an order being refunded or already refunded, as
                    // the status 7 and 8 texts below show.
                    if (order.getRefund_status() == 1 || order.getRefund_status() == 2) {
                        isPayFail();
                        setReason(orderDetail);
                        recuse_meeting_btn.setEnabled(false);
                        confirm_meeting_btn.setEnabled(false);
                        // Runs after updateProgressState inside fillPageInfo, so the all-gray bar
                        // wins.
                        refundMoney();
                    }
                }
                break;
            case 3:
                showStuInfo();
                isCommentResultVisible(false);
                showBottomBtn(false);
                modify_address_btn.setVisibility(View.VISIBLE);
                if (null != order) {
                    if (order.getRefund_status() == 1 || order.getRefund_status() == 2) {
                        isPayFail();
                        modify_address_btn.setVisibility(View.GONE);
                        // Only status 3 sets the refunding text in this block; the other statuses
                        // keep the previous text.
                        order_state_xx_tv.setText("退款中");
                        setReason(orderDetail);
                        recuse_meeting_btn.setEnabled(false);
                        confirm_meeting_btn.setEnabled(false);
                        refundMoney();
                    }
                }
                break;
            case 4:
                showStuInfo();
                showBottomBtn(false);
                modify_address_btn.setVisibility(View.VISIBLE);
                isCommentResultVisible(false);
                if (null != order) {
                    if (order.getRefund_status() == 1 || order.getRefund_status() == 2) {
                        isPayFail();
                        setReason(orderDetail);
                        recuse_meeting_btn.setEnabled(false);
                        confirm_meeting_btn.setEnabled(false);
                        confirm_meet_finish_btn.setEnabled(false);
                        modify_address_btn.setEnabled(false);
                        refundMoney();
                    }
                }
                break;
            case 5:
                showStuInfo();
                bottomBtnNotVisible();
                isCommentResultVisible(false);
                modify_address_btn.setVisibility(View.GONE);
                if (null != order) {
                    if (order.getRefund_status() == 1 || order.getRefund_status() == 2) {
                        isPayFail();
                        setReason(orderDetail);
                        recuse_meeting_btn.setEnabled(false);
                        confirm_meeting_btn.setEnabled(false);
                        confirm_meet_finish_btn.setEnabled(false);
                        modify_address_btn.setEnabled(false);
                        refundMoney();
                    }
                }
                break;
            case 6:
                showStuInfo();
                bottomBtnNotVisible();
                isCommentResultVisible(true);
                modify_address_btn.setVisibility(View.GONE);
                break;
            case 7:
            // Terminal refund statuses hide every bottom button. The refund text follows
            // refund_status: 1 shows refunding and 2 shows refund completed; any other value
            // leaves the text unchanged.
            case 8:// 退款已完成
                showStuInfo();
                bottomBtnNotVisible();
                isPayFail();
                modify_address_btn.setVisibility(View.GONE);
                if (null != order) {
                    if (order.getRefund_status() == 1) {
                        order_state_xx_tv.setText("退款中");
                    } else if (order.getRefund_status() == 2) {
                        order_state_xx_tv.setText("退款已完成");
                    }
                    // Writes the reason directly, which repeats what setReason does later in
                    // fillPageInfo.
                    order_state_xx_reason_tv.setText(order.getReason());
                }
                break;
        }
    }

    /**
     * 接受见面请求
     * 
     * @param order_sn
     */
    public void acceptMeeting(String order_sn) {
        // Needs both a network and a stored token; otherwise it only shows a message. On success
        // it shows the base progress dialog and posts token then order_sn to the accept endpoint.
        // acceptMeetingHandler closes that dialog when the reply arrives.
        if (HttpUtil.isExistNetwork(JJRSheduleStuActivity.this)) {
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            if (!Utility.isEmpty(token)) {
                showDialog();
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("token", token));
                postParameters.add(new BasicNameValuePair("order_sn", order_sn));
                // The reply is delivered to acceptMeetingHandler as a Map in msg.obj.
                HttpUtil.newInstance().sendHttpPostRequest("/Api/Order/accept", postParameters, acceptMeetingHandler);
            } else {
                ToastUtil.show(JJRSheduleStuActivity.this, "请登陆后再试");
            }
        } else {
            ToastUtil.show(JJRSheduleStuActivity.this, "请打开网络后后再试");
        }

    }

    /**
     * Fills the header, time, address, course and progress bar from an order without touching the
     * panels that refreshPageShowContent manages. It expects a non-null detail, since getOrder is
     * called on it directly.
     */
    public void setOrderInfo(OrderDetail orderDetail) {
        OrderDetail.Order order = orderDetail.getOrder();
        if (order != null) {
            title_tv.setText("订单号:" + order.getOrder_sn());
            order_time_tv.setText("时间:" + order.getCreate_time());
            order_sn = order.getOrder_sn();
            title_money.setText(setMoneyTextSize("￥" + order.getCost()));
            if (!Utility.isEmpty(order.getMeet_time())) {
                // A value containing both '-' and ':' and longer than 16 characters loses its last
                // three characters. Example: a 19-character "yyyy-MM-dd HH:mm:ss" value becomes
                // the 16-character "yyyy-MM-dd HH:mm", which drops the seconds.
                if (order.getMeet_time().contains(":") && order.getMeet_time().contains("-") && order.getMeet_time().length() > 16) {
                    // The length check above guarantees at least 17 characters, so the substring
                    // end index never goes below 14.
                    String properTime = order.getMeet_time().substring(0, order.getMeet_time().length() - 3);
                    meetTimeTv.setText(properTime);
                } else {
                    meetTimeTv.setText(order.getMeet_time());
                }
            } else {
                meetTimeTv.setText(order.getMeet_time());
            }
            meetAddressTv.setText(order.getMeet_place());
            // Only the colours and the accept/reject visibility change here; the refund overrides
            // in refreshPageShowContent are not applied.
            updateProgressState(order.getMeet_status());
        }
        OrderDetail.Course course = orderDetail.getCourse();
        if (null != course) {
            content_tv.setText(course.getTitle());
            title_tv123.setText(course.getRealname());
            title_time_tv.setText(course.getDuration() + "小时");
            if (!Utility.isEmpty(course.getAvatar())) {
                PicassoHelper.load(JJRSheduleStuActivity.this, course.getAvatar(), teacherIv);
            }
        }
    }

    /**
     * Fills the student panel with name, summary, remark and time-and-place, each behind its
     * label. It hides the third topic line and a null detail or student changes nothing.
     */
    public void setStuBaseInfo(OrderDetail orderDetail) {
        if (null != orderDetail) {
            OrderDetail.Student student = orderDetail.getStudent();
            if (student != null) {
                if (!Utility.isEmpty(student.getAvatar())) {
                    PicassoHelper.load(this, student.getAvatar(), xueyuan_iv);
                }
                xueyuan_title_tv.setText(student.getRealname());
                // The summary line is forced visible for every order that has a student.
                xueyuan_num_tv.setVisibility(View.VISIBLE);
                xueyuan_num_tv.setText("简介:" + student.getSummary());
                xueyuan_topic1_tv.setText("问题: " + student.getRemark());
                xueyuan_topic2_tv.setText("见面时间地点: " + student.getTime_place());
                xueyuan_topic3_tv.setVisibility(View.GONE);
                // Shown here regardless of whether a student mobile exists; isShowPhone runs later
                // in fillPageInfo and may hide it again.
                phone_iv.setVisibility(View.VISIBLE);
                phone_iv.setImageResource(R.drawable.telephone_stu);
            }
        }
    }

    /**
     * Fills the comment panel: avatar and name come from the student section, and time and text
     * come from the order section. Either section may be missing without affecting the other.
     */
    public void setCommentInfo(OrderDetail orderDetail) {
        if (null != orderDetail) {
            OrderDetail.Student student = orderDetail.getStudent();
            if (student != null) {
                if (!Utility.isEmpty(student.getAvatar())) {
                    PicassoHelper.load(this, student.getAvatar(), xueyuan_comment_iv);
                }
                xueyuan_comment_name_tv.setText(student.getRealname());
            }
            OrderDetail.Order order = orderDetail.getOrder();
            if (null != order) {
                xueyuan_comment_time_tv.setText(order.getComment_time());
                xueyuan_comment_content_tv.setText(order.getComment());
            }
        }
    }

    /**
     * Starts an asynchronous fetch and ends the footer spinner at once, so the spinner stops
     * before the data arrives through orderDetailHandler2.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getOrderDetail(order_sn);
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * Like the footer refresh, the fetch runs in the background while the header is marked
     * complete right away.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getOrderDetail(order_sn);
        // Sets the header label to the current time in the device locale before closing the
        // header.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    /**
     * Fetches the order with a token-signed GET; the array supplies the token and order number for
     * the {0} and {1} slots. Without a network or a token it shows a message and switches to the
     * content layer, which clears the loading layer findViewById may have shown.
     */
    public void getOrderDetail(String order_sn2) {
        if (HttpUtil.isExistNetwork(JJRSheduleStuActivity.this)) {
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            if (!Utility.isEmpty(token)) {
                // The reply arrives in orderDetailHandler2, which leaves the loading layer and
                // refills the page.
                HttpUtil.newInstance().sendHttpGetRequest("/Api/Order/detail?token={0}&order_sn={1}", new Object[] { token, order_sn2 }, orderDetailHandler2);
            } else {
                ToastUtil.show(JJRSheduleStuActivity.this, "请登陆后再试");
                showLayOut(network_show_list);
            }
        } else {
            ToastUtil.show(JJRSheduleStuActivity.this, "请打开网络后后再试");
            showLayOut(network_show_list);
        }
    }

    /**
     * Order of steps matters. The content layer comes first, which also makes
     * confirm_meet_finish_lv visible. refreshPageShowContent then sets the final button groups,
     * and the refund greying follows updateProgressState. isShowPhone runs last so its icon choice
     * overrides both the teacher icon set here and the phone_iv shown by setStuBaseInfo. A null
     * detail does nothing.
     */
    public void fillPageInfo(OrderDetail orderDetail) {
        if (null != orderDetail) {
            showLayOut(network_show_list);
            OrderDetail.Order order = orderDetail.getOrder();
            if (null != order) {
                title_tv.setText("订单号:" + order.getOrder_sn());
                order_time_tv.setText("时间:" + order.getCreate_time());
                // Keeps order_sn in step with the displayed order for later accept, edit and
                // refresh calls.
                order_sn = order.getOrder_sn();
                title_money.setText(setMoneyTextSize("￥" + order.getCost()));
                call_jjr_iv.setImageResource(R.drawable.telephone_tea); // 显示拨打电话的标志
                // Must run before the next call so that refundMoney's gray colouring replaces this
                // one for refunding orders.
                updateProgressState(order.getMeet_status()); // 更新进度条,右边的按钮状态
                refreshPageShowContent(order, order.getMeet_status()); // 更新页面剩余的内容
                // Empty time or place values are replaced by prompts asking the user to edit them.
                if (!Utility.isEmpty(order.getMeet_time())) {
                    meetTimeTv.setText(order.getMeet_time());
                } else {
                    meetTimeTv.setText("请编辑时间信息");
                }
                if (!Utility.isEmpty(order.getMeet_place())) {
                    meetAddressTv.setText(order.getMeet_place());
                } else {
                    meetAddressTv.setText("请编辑地点信息");
                }
            }
            OrderDetail.Course course = orderDetail.getCourse();
            if (null != course) {
                content_tv.setText(course.getTitle());
                title_tv123.setText(course.getRealname());
                title_time_tv.setText(course.getDuration() + "小时");
                if (!Utility.isEmpty(course.getAvatar())) {
                    PicassoHelper.load(this, course.getAvatar(), teacherIv);
                }
            }
            // The student panel is filled for every status, though only statuses 1 to 8 make it
            // visible.
            setStuBaseInfo(orderDetail);

            // 设置评论
            setCommentInfo(orderDetail);
            // Writes the order's reason even when the refund block is hidden.
            setReason(orderDetail);
            // 根据学员情况显示拨号图标
            isShowPhone(orderDetail);
        }
    }

    /**
     * Copies the order's reason into the refund reason text; a null detail or order leaves it
     * unchanged.
     */
    public void setReason(OrderDetail orderDetail) {
        if (null != orderDetail) {
            if (orderDetail.getOrder() != null) {
                order_state_xx_reason_tv.setText(orderDetail.getOrder().getReason());
            }
        }
    }

    /**
     * true shows the accept/reject group and false shows the confirm-met group; exactly one of the
     * two ends up visible.
     */
    public void showBottomBtn(boolean flag) {
        if (flag) {
            confirm_meet_ing_lv.setVisibility(View.VISIBLE);
            confirm_meet_finish_lv.setVisibility(View.GONE);
        } else {
            confirm_meet_ing_lv.setVisibility(View.GONE);
            confirm_meet_finish_lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both bottom groups, as statuses 5 to 8 require.
     */
    public void bottomBtnNotVisible() {
        confirm_meet_ing_lv.setVisibility(View.GONE);
        confirm_meet_finish_lv.setVisibility(View.GONE);
    }

    /**
     * Only shows the refund block; the state and reason texts are set by the callers.
     */
    public void isPayFail() {
        progress_order_isSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Performs no work of its own; refetching on return is done in onRestart.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * teacherConfirmMeetFinish responseJsonBean
     */
    private Handler teacherConfirmMeetFinishHandler = new Handler() {
        // Expects msg.obj to be a Map of response fields. A success status with a non-empty data
        // string is parsed into OrderDetail and redrawn. Any other status shows the server's info
        // text as a message. Empty data, a null map or a parse exception leave the page unchanged.
        @Override
        public void handleMessage(Message msg) {
            // Unchecked cast; the sender must put a Map<String, String> in msg.obj.
            Map<String, String> responseJsonBean = (Map<String, String>) msg.obj;
            if (responseJsonBean != null) {
                // The status field is compared with the success constant using equals on the
                // constant, so a missing status counts as failure.
                String responseCode = responseJsonBean.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(responseCode)) {
                    String data = responseJsonBean.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(data)) {
                        try {
                            // For a non-generic class the token's Type is simply OrderDetail.
                            Type listTypes = new TypeToken<OrderDetail>() {
                            }.getType();
                            Gson gs = new Gson();
                            // Replaces the shared field before the page is redrawn, so later
                            // clicks use this order.
                            orderDetail = gs.fromJson(data, listTypes);
                            if (orderDetail != null) {
                                fillPageInfo(orderDetail); // 显示页面
                            } else {
                                ToastUtil.show(JJRSheduleStuActivity.this, "订单信息错误");
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the previous page content stays.
                            e.printStackTrace();
                        }
                    }
                } else {
                    String infoMsg = responseJsonBean.get(Constant.FIGO_BODY_INFO);
                    ToastUtil.show(JJRSheduleStuActivity.this, infoMsg);
                }
            }
        }
    };

    /**
     * Response handler for the async HTTP library that works from the raw text. parseResponse
     * returns null, so the response argument is always null. An empty body and any failure both
     * show the unstable-network message.
     */
    BaseJsonHttpResponseHandler baseJsonHttpResponseHandler = new BaseJsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
            // An empty body is treated as a network problem rather than as a server error.
            if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
                Toast.makeText(JJRSheduleStuActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
            } else {
                // The raw JSON is turned into a flat string map and then goes through the same
                // status check as the Message handlers.
                Map<String, String> responseJsonBean = JsonToMapList.getMap(rawJsonResponse);
                if (responseJsonBean != null) {
                    String responseCode = responseJsonBean.get(Constant.FIGO_STATUS);
                    if (Constant.SUCCESS_STATUS.equals(responseCode)) {
                        String data = responseJsonBean.get(Constant.FIGO_BODY_DATA);
                        if (!Utility.isEmpty(data)) {
                            try {
                                Type listTypes = new TypeToken<OrderDetail>() {
                                }.getType();
                                Gson gs = new Gson();
                                orderDetail = gs.fromJson(data, listTypes);
                                if (orderDetail != null) {
                                    fillPageInfo(orderDetail); // 显示页面
                                } else {
                                    ToastUtil.show(JJRSheduleStuActivity.this, "订单信息错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String infoMsg = responseJsonBean.get(Constant.FIGO_BODY_INFO);
                        ToastUtil.show(JJRSheduleStuActivity.this, infoMsg);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
            // No progress dialog is closed here, unlike in orderDetailHandler.
            Toast.makeText(JJRSheduleStuActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
        }

        // Returning null means the typed response is never built; onSuccess reads rawJsonResponse
        // instead.
        @Override
        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return null;
        }
    };

    /**
     * acceptMeetingListener responseJsonBean
     */
    private Handler acceptMeetingHandler = new Handler() {
        // Closes the progress dialog opened by acceptMeeting first, whatever the reply. On success
        // it redraws the page with the returned order and opens FillMeetAddressActivity so a time
        // and place can be entered. It then shows a message asking the user to contact the
        // student.
        @Override
        public void handleMessage(Message msg) {
            // Placed before the null check so the dialog closes even when msg.obj is null.
            JJRSheduleStuActivity.this.cancleDialog();
            Map<String, String> responseJsonBean = (Map<String, String>) msg.obj;
            if (responseJsonBean != null) {
                String responseCode = responseJsonBean.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(responseCode)) {
                    String data = responseJsonBean.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(data)) {
                        try {
                            Type listTypes = new TypeToken<OrderDetail>() {
                            }.getType();
                            Gson gs = new Gson();
                            // A null parse result skips both the redraw and the navigation,
                            // without any message.
                            orderDetail = gs.fromJson(data, listTypes);
                            if (orderDetail != null) {
                                fillPageInfo(orderDetail); // 显示页面
                                // 跳转到填写地址界面
                                Intent intent = new Intent(JJRSheduleStuActivity.this, FillMeetAddressActivity.class);
                                // order_sn here is the value fillPageInfo just copied from the
                                // returned order.
                                intent.putExtra("orderDetail", orderDetail);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("isFromJJR", "true");
                                startActivity(intent);
                                ToastUtil.show(JJRSheduleStuActivity.this, "您已接受约见学员，请及时联系学员并填写见面时间地点");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String infoMsg = responseJsonBean.get(Constant.FIGO_BODY_INFO);
                    // Concatenating with an empty string turns a missing info field into the text
                    // "null" instead of passing null to the toast.
                    ToastUtil.show(JJRSheduleStuActivity.this, "" + infoMsg);
                }
            }
        }
    };

    /**
     * Asks for confirmation before calling acceptMeeting. The dialog is built once and reused
     * until a button resets the field to null. Touching outside dismisses it but keeps the field,
     * so the same instance is shown again next time.
     */
    public void showMeetingDialog() {
        // Only the view inflated on the call that builds the dialog is used; later calls inflate a
        // view that is not attached.
        View v = LayoutInflater.from(this).inflate(R.layout.zixun_base_dialog, null);
        if (isMeetingDialog == null) {
            isMeetingDialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            isMeetingDialog.setContentView(v, params);
            // Cancelling by an outside touch does not reset isMeetingDialog, unlike the two
            // buttons.
            isMeetingDialog.setCanceledOnTouchOutside(true);
            TextView titleTv = (TextView) isMeetingDialog.findViewById(R.id.prompt_tv);
            TextView cancel_tv = (TextView) isMeetingDialog.findViewById(R.id.cancel_tv);
            TextView confirm_tv = (TextView) isMeetingDialog.findViewById(R.id.confirm_tv);
            titleTv.setText("您确定约见该学员");
            cancel_tv.setText("取消");
            confirm_tv.setText("确定");
            cancel_tv.setVisibility(View.VISIBLE);
            confirm_tv.setVisibility(View.VISIBLE);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dropping the reference makes the next showMeetingDialog build a new dialog.
                    if (isMeetingDialog != null) {
                        isMeetingDialog.dismiss();
                        isMeetingDialog = null;
                    }
                }
            });
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMeetingDialog != null) {
                        isMeetingDialog.dismiss();
                        isMeetingDialog = null;
                    }
                    // Runs after the dialog is dismissed, so the progress dialog shown by
                    // acceptMeeting is not stacked on top of it.
                    acceptMeeting(order_sn);
                }
            });
            Window dialogWindow = isMeetingDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Width is 0.8 of screenWidthPixels; for example, 1080 pixels gives a dialog 864
            // pixels wide.
            p.width = (int) (screenWidthPixels * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(p);
        }
        isMeetingDialog.show();
    }

    /**
     * Receives the replies of getOrderDetail. It leaves the loading layer on any reply, then
     * parses a successful body into orderDetail and redraws the page through fillPageInfo.
     */
    private Handler orderDetailHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only switches layers while loading, so pull-to-refresh replies do not reset a layout
            // that is already showing content.
            if (load_rv.getVisibility() == View.VISIBLE) {
                showLayOut(network_show_list);
            }
            // A null map ends handling here, after the loading layer has already been cleared.
            Map<String, String> responseJsonBean = (Map<String, String>) msg.obj;
            if (responseJsonBean != null) {
                String responseCode = responseJsonBean.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(responseCode)) {
                    String data = responseJsonBean.get(Constant.FIGO_BODY_DATA);
                    // A success with empty data leaves the current page as it is.
                    if (!Utility.isEmpty(data)) {
                        try {
                            Type listTypes = new TypeToken<OrderDetail>() {
                            }.getType();
                            Gson gs = new Gson();
                            orderDetail = gs.fromJson(data, listTypes);
                            if (orderDetail != null) {
                                fillPageInfo(orderDetail); // 显示页面
                            } else {
                                ToastUtil.show(JJRSheduleStuActivity.this, "订单信息错误");
                            }
                        } catch (Exception e) {
                            // A malformed body is only printed, so the previous order stays on
                            // screen.
                            e.printStackTrace();
                        }
                    }
                } else {
                    String infoMsg = responseJsonBean.get(Constant.FIGO_BODY_INFO);
                    ToastUtil.show(JJRSheduleStuActivity.this, infoMsg);
                }
            }
        }
    };

    /**
     * Async HTTP handler for order details. Both parseResponse and onFailure close the base
     * progress dialog. parseResponse returns null, so onSuccess parses rawJsonResponse the same
     * way as the Message handlers.
     */
    BaseJsonHttpResponseHandler orderDetailHandler = new BaseJsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
            // Unlike onFailure, this message path does not close the dialog itself; parseResponse
            // does that.
            if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
                Toast.makeText(JJRSheduleStuActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> responseJsonBean = JsonToMapList.getMap(rawJsonResponse);
                if (responseJsonBean != null) {
                    String responseCode = responseJsonBean.get(Constant.FIGO_STATUS);
                    if (Constant.SUCCESS_STATUS.equals(responseCode)) {
                        String data = responseJsonBean.get(Constant.FIGO_BODY_DATA);
                        if (!Utility.isEmpty(data)) {
                            try {
                                Type listTypes = new TypeToken<OrderDetail>() {
                                }.getType();
                                Gson gs = new Gson();
                                orderDetail = gs.fromJson(data, listTypes);
                                if (orderDetail != null) {
                                    fillPageInfo(orderDetail); // 显示页面
                                } else {
                                    ToastUtil.show(JJRSheduleStuActivity.this, "订单信息错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String infoMsg = responseJsonBean.get(Constant.FIGO_BODY_INFO);
                        ToastUtil.show(JJRSheduleStuActivity.this, infoMsg);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
            // Closes the progress dialog before reporting the failure, so a failed request does
            // not leave it open.
            JJRSheduleStuActivity.this.cancleDialog();
            Toast.makeText(JJRSheduleStuActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Closing the dialog here covers the success path, since parseResponse is called
            // before the result callbacks.
            JJRSheduleStuActivity.this.cancleDialog();
            return null;
        }
    };

    /**
     * true shows the pull-to-refresh content and hides the empty text; false does the reverse. The
     * adapter argument is not read.
     */
    public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
        if (isShowRefreshList) {
            mPullToRefreshView.setVisibility(View.VISIBLE);
            isHasRecordTv.setVisibility(View.GONE);
        } else {
            mPullToRefreshView.setVisibility(View.GONE);
            isHasRecordTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Greys all four step icons and all six segments, the same colouring as statuses 7 and 8.
     * refreshPageShowContent calls it for refunding orders in statuses 2 to 5.
     */
    public void refundMoney() {
        progress1.setImageResource(R.drawable.print_gray); // 进度条图片颜色，我的要为红色的
        progress2.setImageResource(R.drawable.print_gray);
        progress3.setImageResource(R.drawable.print_gray);
        progress4.setImageResource(R.drawable.print_gray);
        pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
        pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
        pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
        sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
        sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
        sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
    }

    /**
     * Switches among four screen states: no network, no record, loading and content. The first two
     * show the empty text with a state-specific message, loading shows only the load layer, and
     * content shows the pull view and both bottom areas. Any other value changes nothing.
     */
    public void showLayOut(int value) {
        if (value == no_network) {// 没有网络
            no_record_view.setText("请打开网络后再试");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
            confirm_meet_finish_lv.setVisibility(View.GONE);
            bottom_layout_lv.setVisibility(View.GONE);
        } else if (value == network_noRecord) {// 没有记录
            no_record_view.setText("暂无记录");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            confirm_meet_finish_lv.setVisibility(View.GONE);
            bottom_layout_lv.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        } else if (value == network_loading) {// 加载中
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);
            confirm_meet_finish_lv.setVisibility(View.GONE);
            bottom_layout_lv.setVisibility(View.GONE);
        } else if (value == network_show_list) {// 显示内容
            // Showing confirm_meet_finish_lv here is provisional; fillPageInfo calls
            // refreshPageShowContent afterwards, which decides the final bottom groups.
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            // bottom_layout_lv is visible only in this state; every other state hides it.
            confirm_meet_finish_lv.setVisibility(View.VISIBLE);
            bottom_layout_lv.setVisibility(View.VISIBLE);
        }

    }
}
