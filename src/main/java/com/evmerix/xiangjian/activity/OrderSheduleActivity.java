/*
 * Shows the progress of one order: its number, time, cost, meeting time and place, course and
 * teacher, student details, finished comment and call buttons, all drawn from an OrderDetail. The
 * detail arrives in one of two ways. It can come serialized in the launch extras under "yyinfo".
 * When only an order_sn is given, it comes from a GET to the order-detail API, whose reply reaches
 * orderDetailHandler2 as a map and is parsed with Gson into the orderDetail field. fillPageInfo
 * redraws the page in a fixed order so later steps override earlier ones, and the order_sn and
 * phone-number fields it sets are what refreshes and dial buttons read afterwards.
 */
package com.evmerix.xiangjian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.http.Header;

/**
 * Serves as its own click, header-refresh and footer-refresh listener, so every tappable view and
 * both pull gestures route back into this instance.
 */
public class OrderSheduleActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView order_state_xx_tv;
	private TextView order_state_xx_reason_tv;
	private TextView title_time_tv;
	private TextView order_time_tv;
	private TextView content_tv;
	private TextView title_money;
	private TextView meetTimeTv;
	private TextView meetAddressTv;
	private TextView xueyuan_comment_name_tv;
	private TextView xueyuan_comment_time_tv;
	private TextView xueyuan_comment_content_tv;
	private TextView xueyuan_title_tv;
	private Button confirm_meet_finish_btn;
	private TextView xueyuan_num_tv;
	private TextView xueyuan_topic1_tv;
	private TextView xueyuan_topic2_tv;
	private TextView xueyuan_topic3_tv;
	private CircleImageView xueyuan_comment_iv;
	private CircleImageView xueyuan_iv;
	private ImageView back_iv;
	private CircleImageView teacherIv;// 导师头像
	private PullToRefreshView mPullToRefreshView;
	private CircleImageView iv;
	private RelativeLayout xueYuanRv;// 学员信息
	private RelativeLayout load_rv;
	private LinearLayout waitCommentLv;
	private LinearLayout confirm_meet_ing_lv;
	private FrameLayout commentFinish;
	private TextView no_record_view;
	private Button complianTeacher_btn;
	private Button applyBackMoney_btn;
	private TextView wait_refund_money_tv;// 等待退款
	private LinearLayout wait_refund_money_lv;
	public ImageView progress1, progress2, progress3, progress4;
	public View sep_view1, sep_view2, sep_view3;
	public View pre_sep_view1, pre_sep_view2, pre_sep_view3;
	private TextView title_tv, title_tv123;
	/**
	 * Holds the detail last drawn, either from the launch extras or replaced on each successful
	 * parse. The complaint, refund and comment screens receive whatever it holds at click time,
	 * and showBottomBtn mode 3 reads it through setReason.
	 */
	private OrderDetail orderDetail;
	/**
	 * Starts empty and is overwritten from the extras, then by fillPageInfo with the server's
	 * order number. Every refresh request uses it as its key.
	 */
	private String order_sn = "";
	private LinearLayout progress_order_isSuccess;
	private ImageView call_jjr_iv;
	private ImageView phone_iv;
	/**
	 * Number dialled by call_jjr_iv. isShowPhone sets it to the broker's number, or to the
	 * teacher's when no broker number exists, and otherwise leaves it unchanged, which is null on
	 * a fresh page.
	 */
	private String tea_no;
	/**
	 * Number dialled by phone_iv; it is set only when the detail carries a student mobile.
	 */
	private String stu_no;

	/**
	 * Mode codes for showBottomBtn, compared by value: 1 shows the evaluate layout, 2 complaint
	 * and refund, 3 refund in progress, and 4 all three buttons.
	 */
	private int flag_show = 1;
	private int flag_not_show = 2;
	private int flag_null = 3;
	private int flag_all_show = 4;

	/**
	 * Mode codes for showLayOut, compared by value against its argument; a value outside 0 to 3
	 * changes nothing.
	 */
	private int no_network = 0;// 无网络
	private int network_noRecord = 1;// 暂无记录
	private int network_loading = 2;// 加载信息中
	private int network_show_list = 3;// 显示列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_shedule1);
		// Views must be bound before initView attaches listeners to them, and this call also
		// starts filling or fetching the order, so the bindings inside it come first.
		findViewById();
		initView();

	}

	@Override
	public void onClick(View v) {

		Bundle bundle;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.recuse_meeting_btn:// 申诉 投诉导师
			bundle = new Bundle();
			bundle.putString("order_sn", order_sn);
			bundle.putSerializable("orderDetail", orderDetail);
			// The order number and the whole detail both go along. orderDetail can still be null
			// here if the page was opened with an order_sn and no reply has been parsed yet.
			startActivityDefault(this, ComplainActivity.class, bundle);
			break;
		case R.id.confirm_meeting_btn:// 申请退款
			bundle = new Bundle();
			bundle.putString("order_sn", order_sn);
			bundle.putSerializable("orderDetail", orderDetail);
			startActivityDefault(this, RefundMoneyActivity.class, bundle);
			break;
		case R.id.call_jjr_iv:// 联系 经纪人
			callPhone(tea_no);
			break;
		case R.id.phone_iv:// 联系学员
			callPhone(stu_no);
			break;
		// The comment screen gets the detail under the same "yyinfo" key this activity reads from
		// its own extras.
		case R.id.confirm_comment_btn:
			bundle = new Bundle();
			bundle.putSerializable("yyinfo", orderDetail);
			startActivityDefault(this, CommentActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the dialer with the number prefilled instead of placing the call, and ACTION_DIAL
	 * needs no call permission. A device reporting PHONE_TYPE_NONE gets one toast, and a null or
	 * empty number gets another. A null TelephonyManager does nothing at all.
	 */
	public void callPhone(String phoneNo) {

		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null) {
			boolean isPhoneFlag = telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? false : true;
			if (isPhoneFlag) {
				if (!Utility.isEmpty(phoneNo)) {
					Uri telUri = Uri.parse("tel:" + phoneNo);
					Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
				} else {
					ToastUtil.show(this, "暂无电话信息无法拨号");
				}
			} else {
				ToastUtil.show(this, "无法启动拨号程序");
			}
		}
	}

	/**
	 * Binds every view, then decides how the order arrives. A serialized detail under "yyinfo"
	 * fills the page at once. Otherwise a non-empty "order_sn" triggers a fetch, and the loading
	 * panel appears only when a network exists, because getOrderDetail handles the offline case
	 * itself by toasting and switching to list mode. Missing extras, or neither key, leave the
	 * page unfilled.
	 */
	protected void findViewById() {
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view = (TextView) findViewById(R.id.no_record_view);
		order_state_xx_tv = (TextView) findViewById(R.id.order_state_xx_tv);
		order_state_xx_reason_tv = (TextView) findViewById(R.id.order_state_xx_reason_tv);
		progress_order_isSuccess = (LinearLayout) findViewById(R.id.progress_order_isSuccess);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(OrderSheduleActivity.this);
		mPullToRefreshView.setOnFooterRefreshListener(OrderSheduleActivity.this);
		// Seeds the refresh header's last-updated text with the time the screen opened.
		mPullToRefreshView.setLastUpdated((new Date()).toLocaleString());
		meetTimeTv = (TextView) findViewById(R.id.topic2_tv);
		meetAddressTv = (TextView) findViewById(R.id.topic3_tv);
		xueYuanRv = (RelativeLayout) findViewById(R.id.progress_stu_info);
		xueyuan_iv = (CircleImageView) findViewById(R.id.xueyuan_iv);
		xueyuan_title_tv = (TextView) findViewById(R.id.xueyuan_title_tv);
		xueyuan_num_tv = (TextView) findViewById(R.id.xueyuan_num_tv);
		xueyuan_topic1_tv = (TextView) findViewById(R.id.xueyuan_topic1_tv);
		xueyuan_topic2_tv = (TextView) findViewById(R.id.xueyuan_topic2_tv);
		xueyuan_topic3_tv = (TextView) findViewById(R.id.xueyuan_topic3_tv);
		waitCommentLv = (LinearLayout) findViewById(R.id.progress_stu_request_comment_info);
		commentFinish = (FrameLayout) findViewById(R.id.progress_stu_comment);
		xueyuan_comment_iv = (CircleImageView) findViewById(R.id.xueyuan_comment_iv);
		xueyuan_comment_name_tv = (TextView) findViewById(R.id.xueyuan_comment_name_tv);
		xueyuan_comment_time_tv = (TextView) findViewById(R.id.xueyuan_comment_time_tv);
		xueyuan_comment_content_tv = (TextView) findViewById(R.id.xueyuan_comment_content_tv);
		confirm_meet_ing_lv = (LinearLayout) findViewById(R.id.confirm_meet_ing_lv);
		confirm_meet_finish_btn = (Button) findViewById(R.id.confirm_comment_btn);// 立即评价
		// Starts visible; showBottomBtn or bottomBtnNotVisible later decide its final state from
		// meet_status.
		confirm_meet_finish_btn.setVisibility(View.VISIBLE);
		progress1 = (ImageView) findViewById(R.id.order_iv0);
		progress2 = (ImageView) findViewById(R.id.order_iv1);
		progress3 = (ImageView) findViewById(R.id.order_iv2);
		progress4 = (ImageView) findViewById(R.id.order_iv3);
		sep_view1 = findViewById(R.id.order_line_view0);
		sep_view2 = findViewById(R.id.order_line_view1);
		sep_view3 = findViewById(R.id.order_line_view2);
		pre_sep_view1 = findViewById(R.id.pre_order_line_view0);
		pre_sep_view2 = findViewById(R.id.pre_order_line_view1);
		pre_sep_view3 = findViewById(R.id.pre_order_line_view2);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		teacherIv = (CircleImageView) findViewById(R.id.teacher_iv);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("订单进度");
		complianTeacher_btn = (Button) findViewById(R.id.recuse_meeting_btn);// 投诉导师
		applyBackMoney_btn = (Button) findViewById(R.id.confirm_meeting_btn);
		title_tv = (TextView) findViewById(R.id.title_tv);
		order_time_tv = (TextView) findViewById(R.id.order_time_tv);
		iv = (CircleImageView) findViewById(R.id.iv);
		title_tv123 = (TextView) findViewById(R.id.title_tv123);
		title_money = (TextView) findViewById(R.id.title_money);
		content_tv = (TextView) findViewById(R.id.content_tv);
		title_time_tv = (TextView) findViewById(R.id.title_time_tv);
		call_jjr_iv = (ImageView) findViewById(R.id.call_jjr_iv);
		wait_refund_money_lv = (LinearLayout) findViewById(R.id.wait_refund_money_lv);
		wait_refund_money_tv = (TextView) findViewById(R.id.wait_refund_money_tv);
		phone_iv = (ImageView) findViewById(R.id.phone_iv);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			orderDetail = (OrderDetail) bundle.getSerializable("yyinfo");
			if (orderDetail != null) {
				fillPageInfo(orderDetail);
			} else {
				order_sn = bundle.getString("order_sn");
				if (!Utility.isEmpty(order_sn)) {
					if (HttpUtil.isExistNetwork(this)) {
						// Loading mode hides the pull view and the complaint and refund buttons
						// until fillPageInfo or an error path switches back to list mode.
						showLayOut(network_loading);
					}
					getOrderDetail(order_sn);
				}
			}
		}
	}

	/**
	 * Registers this activity for the six tappable views; onClick dispatches on their ids.
	 */
	protected void initView() {
		back_iv.setOnClickListener(this);
		complianTeacher_btn.setOnClickListener(this);
		applyBackMoney_btn.setOnClickListener(this);
		confirm_meet_finish_btn.setOnClickListener(this);
		call_jjr_iv.setOnClickListener(this);
		phone_iv.setOnClickListener(this);
	}

	/**
	 * Makes the view focusable, including in touch mode, before asking for focus; on a view that
	 * is not focusable, requestFocus returns without moving focus. A null view is ignored.
	 */
	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	/**
	 * Base-class hook answered with null: this screen supplies no phone-number input.
	 */
	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	/**
	 * Base-class hook answered with null: this screen supplies no code input.
	 */
	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void showStuInfo() {
		xueYuanRv.setVisibility(View.VISIBLE);
	}

	public void showRequestCommentInfo(boolean isShow) {
		if (isShow) {
			waitCommentLv.setVisibility(View.VISIBLE);
		} else {
			waitCommentLv.setVisibility(View.GONE);
		}
	}

	public void showCommentResult(boolean isShow) {
		if (isShow) {
			commentFinish.setVisibility(View.VISIBLE);
		} else {
			commentFinish.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the header, meeting and course views from a non-null detail, tolerating null order or
	 * course parts. It does not touch the student, comment or phone views and does not call
	 * refreshPageShowContent, so of the state-dependent views only the progress bar follows
	 * meet_status.
	 */
	public void setOrderInfo(OrderDetail orderDetail) {
		OrderDetail.Order order = orderDetail.getOrder();
		if (order != null) {
			title_tv.setText("订单号:" + order.getOrder_sn());
			order_time_tv.setText("时间:" + order.getCreate_time());
			order_sn = order.getOrder_sn();
			title_money.setText(setMoneyTextSize("￥" + order.getCost()));
			if (!Utility.isEmpty(order.getMeet_time())) {
				// A value shaped like "yyyy-MM-dd HH:mm:ss" has 19 characters, passes all three
				// tests and loses its last 3, giving "yyyy-MM-dd HH:mm". A 16-character value
				// without seconds fails the length test and is shown unchanged.
				if (order.getMeet_time().contains(":") && order.getMeet_time().contains("-") && order.getMeet_time().length() > 16) {// 服务器返回的时间有两种格式
						meetTimeTv.setText(order.getMeet_time().substring(0, order.getMeet_time().length() - 3));
				} else {
					meetTimeTv.setText(order.getMeet_time());
				}
			} else {
				meetTimeTv.setText(order.getMeet_time());
			}
			meetAddressTv.setText(order.getMeet_place());
			updateProgressState(order.getMeet_status());
		}
		OrderDetail.Course course = orderDetail.getCourse();
		if (course != null) {
			content_tv.setText(course.getTitle());
			title_tv123.setText(course.getRealname());
			title_time_tv.setText(course.getDuration() + "小时");
			if (!Utility.isEmpty(course.getAvatar())) {
				PicassoHelper.load(this, course.getAvatar(), teacherIv);
			}
		}
	}

	/**
	 * Fills the student panel, hides the third topic line and shows phone_iv with the student
	 * icon. isShowPhone, which fillPageInfo runs afterwards, hides phone_iv again.
	 */
	public void setStuBaseInfo(OrderDetail orderDetail) {
		if (orderDetail != null) {
			OrderDetail.Student student = orderDetail.getStudent();
			if (student != null) {
				if (!Utility.isEmpty(student.getAvatar()))
					PicassoHelper.load(this, student.getAvatar(), xueyuan_iv);
				xueyuan_title_tv.setText(student.getRealname());
				xueyuan_num_tv.setVisibility(View.VISIBLE);
				xueyuan_num_tv.setText("简介:" + student.getSummary());
				xueyuan_topic1_tv.setText("问题: " + student.getRemark());
				xueyuan_topic2_tv.setText("见面时间地点: " + student.getTime_place());
				xueyuan_topic3_tv.setVisibility(View.GONE);
				phone_iv.setVisibility(View.VISIBLE);
				phone_iv.setImageResource(R.drawable.telephone_stu);
			}
		}
	}

	/**
	 * Fills the finished-comment panel from the student's name and avatar and the order's comment
	 * time and text. refreshPageShowContent shows the panel only for meet_status 6.
	 */
	public void setCommentInfo(OrderDetail orderDetail) {
		if (orderDetail != null) {
			OrderDetail.Student student = orderDetail.getStudent();
			if (student != null) {
				if (!Utility.isEmpty(student.getAvatar()))
					PicassoHelper.load(this, student.getAvatar(), xueyuan_comment_iv);
				xueyuan_comment_name_tv.setText(student.getRealname());
			}
			OrderDetail.Order order = orderDetail.getOrder();
			if (order != null) {
				xueyuan_comment_time_tv.setText(order.getComment_time());
				xueyuan_comment_content_tv.setText(order.getComment());
			}
		}
	}

	/**
	 * Sends the request and closes the refresh header at once, so the indicator does not wait for
	 * the reply; the page redraws later when orderDetailHandler2 receives it.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getOrderDetail(order_sn);
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer gesture performs the same full reload as the header; there is no paging.
		getOrderDetail(order_sn);
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * Needs both a network and a login token read from figo_sp. The array supplies the token and
	 * order number for the {0} and {1} placeholders, and the reply is delivered to
	 * orderDetailHandler2. If either precondition fails, the user gets a toast and list mode is
	 * restored, which also clears a loading panel shown earlier.
	 */
	public void getOrderDetail(String order_sn) {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				HttpUtil.newInstance().sendHttpGetRequest("/Api/Order/detail?token={0}&order_sn={1}", new Object[] { token, order_sn }, orderDetailHandler2);
			} else {
				ToastUtil.show(this, "请登陆后再试");
				showLayOut(network_show_list);
			}
		} else {
			ToastUtil.show(this, "请打开网络后后再试");
			showLayOut(network_show_list);
		}
	}

	/**
	 * Maps meet_status onto four step icons and two rows of line views. States 2 and 3 light step
	 * one, 4 lights steps one and two, 5 lights one to three and 6 lights all four, while 7 and 8
	 * grey everything. For example, state 4 marks icons 1 and 2, makes sep_view1 and pre_sep views
	 * 1 and 2 orange and greys the rest. The complaint and refund buttons stay visible for 1 to 4
	 * and hide from 5 on. Any other value changes nothing.
	 */
	public void updateProgressState(int state) {
		if (state == 2) {
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.print_gray);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			complianTeacher_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.print_gray);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			complianTeacher_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setVisibility(View.VISIBLE);
		} else if (state == 4) {
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.me_order_print);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			complianTeacher_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setVisibility(View.VISIBLE);
		} else if (state == 5) {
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
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
		}
		// This check is separate from the chain above, but its value cannot match any earlier
		// branch, so at most one block runs per call.
		if (state == 6) {
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.me_order_print);
			progress3.setImageResource(R.drawable.me_order_print);
			progress4.setImageResource(R.drawable.me_order_print);
			sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.orange));
			pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.orange));
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
		}
		if (state == 7 || state == 8) {
			progress1.setImageResource(R.drawable.print_gray);
			progress2.setImageResource(R.drawable.print_gray);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			pre_sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			pre_sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
		} else if (state == 1) {
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.print_gray);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			complianTeacher_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Greys every step icon and line view. Callers run it after updateProgressState so that a
	 * refunding order shows no progress whatever its meet_status.
	 */
	public void refundMoney() {
		progress1.setImageResource(R.drawable.print_gray);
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
	 * Chooses the panels and bottom buttons for a meet_status. For 2 to 5, a refund_status of 1 or
	 * 2 swaps the normal buttons for the refund-in-progress set, shows the status panel and greys
	 * the bar. For example, status 4 with refund_status 1 calls showBottomBtn(2) then
	 * showBottomBtn(3), leaving refund disabled with its in-progress label. Status 6 shows the
	 * finished comment, 7 and 8 show refund text and reason, and 1 shows the status panel with no
	 * bottom buttons.
	 */
	public void refreshPageShowContent(OrderDetail.Order order, int state) {
		if (state == 2) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(false);
			showBottomBtn(flag_not_show);
			if (order != null && (order.getRefund_status() == 1 || order.getRefund_status() == 2)) {
				isPayFail();
				showBottomBtn(flag_null);
				refundMoney();
			}
		} else if (state == 3) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(false);
			showBottomBtn(flag_not_show);
			if (order != null && (order.getRefund_status() == 1 || order.getRefund_status() == 2)) {
				isPayFail();
				showBottomBtn(flag_null);
				refundMoney();
			}
		} else if (state == 4) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(false);
			showBottomBtn(flag_not_show);
			if (order != null && (order.getRefund_status() == 1 || order.getRefund_status() == 2)) {
				isPayFail();
				showBottomBtn(flag_null);
				// Only statuses 4 and 5 also disable the evaluate button in the refund case.
				confirm_meet_finish_btn.setEnabled(false);
				refundMoney();
			}
		} else if (state == 5) {
			showStuInfo();
			showRequestCommentInfo(true);
			showCommentResult(false);
			showBottomBtn(flag_all_show);
			if (order != null && (order.getRefund_status() == 1 || order.getRefund_status() == 2)) {
				isPayFail();
				showBottomBtn(flag_null);
				confirm_meet_finish_btn.setEnabled(false);
				refundMoney();
			}
		} else if (state == 6) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(true);
			bottomBtnNotVisible();
		} else if (state == 7 || state == 8) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(false);
			bottomBtnNotVisible();
			isPayFail();
			if (order != null) {
				// Any refund_status other than 1 or 2 leaves the state text as it was, while the
				// reason line is written either way.
				if (order.getRefund_status() == 1) {
					order_state_xx_tv.setText("退款中");
				} else if (order.getRefund_status() == 2) {
					order_state_xx_tv.setText("退款已完成");
				}
				order_state_xx_reason_tv.setText(order.getReason());
			}
		} else if (state == 1) {
			showStuInfo();
			showRequestCommentInfo(false);
			showCommentResult(false);
			bottomBtnNotVisible();
			isPayFail();
		}
	}

	/**
	 * Redraws the whole page and ignores null. List mode comes first because loading mode hid the
	 * complaint and refund buttons, and only updateProgressState sets them again.
	 * updateProgressState runs before refreshPageShowContent so refund greying wins, and
	 * setStuBaseInfo runs before isShowPhone so the phone decision is final. showBottomBtn mode 3
	 * reads the orderDetail field, which both callers have already set to this same detail.
	 */
	public void fillPageInfo(OrderDetail orderDetail) {
		if (orderDetail != null) {
			showLayOut(network_show_list);
			OrderDetail.Order order = orderDetail.getOrder();
			if (order != null) {
				title_tv.setText("订单号:" + order.getOrder_sn());
				order_time_tv.setText("时间:" + order.getCreate_time());
				order_sn = order.getOrder_sn();
				title_money.setText(setMoneyTextSize("￥" + order.getCost()));
				updateProgressState(order.getMeet_status());
				refreshPageShowContent(order, order.getMeet_status());
				// Unlike setOrderInfo, this path shows the meeting time exactly as received,
				// without trimming seconds.
				meetTimeTv.setText(order.getMeet_time());
				meetAddressTv.setText(order.getMeet_place());
			}
			OrderDetail.Course course = orderDetail.getCourse();
			if (course != null) {
				content_tv.setText(course.getTitle());
				title_tv123.setText(course.getRealname());
				title_time_tv.setText(course.getDuration() + "小时");
				if (!Utility.isEmpty(course.getAvatar())) {
					PicassoHelper.load(this, course.getAvatar(), teacherIv);
				}
			}
			setStuBaseInfo(orderDetail);
			setCommentInfo(orderDetail);
			isShowPhone(orderDetail);
		}

	}

	/**
	 * Decides the call buttons. phone_iv ends hidden in both branches, and a student mobile is
	 * stored in stu_no and gives call_jjr_iv the student icon. call_jjr_iv then shows the broker's
	 * number when only that exists, or the teacher's when only that exists. With both or neither
	 * it is hidden and tea_no keeps its earlier value. For example, a broker number with no
	 * teacher number gives the call icon and tea_no set to the broker's number.
	 */
	public void isShowPhone(OrderDetail orderDetail) {
		if (orderDetail != null) {
			if (!Utility.isEmpty(orderDetail.getStudent_mobile())) {
				phone_iv.setVisibility(View.GONE);
				call_jjr_iv.setImageResource(R.drawable.telephone_stu);
				stu_no = orderDetail.getStudent_mobile();
			} else {
				phone_iv.setVisibility(View.GONE);
			}
			if (!Utility.isEmpty(orderDetail.getTeacher_mobile()) && !Utility.isEmpty(orderDetail.getBroker_mobile())) {
				call_jjr_iv.setVisibility(View.GONE);
			} else {
				if (!Utility.isEmpty(orderDetail.getBroker_mobile())) {
					call_jjr_iv.setVisibility(View.VISIBLE);
					call_jjr_iv.setImageResource(R.drawable.me_order_call);
					tea_no = orderDetail.getBroker_mobile();
				} else {
					call_jjr_iv.setVisibility(View.GONE);
					if (!Utility.isEmpty(orderDetail.getTeacher_mobile())) {
						call_jjr_iv.setVisibility(View.VISIBLE);
						call_jjr_iv.setImageResource(R.drawable.telephone_tea);
						tea_no = orderDetail.getTeacher_mobile();
					} else {
						call_jjr_iv.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Resets the three button labels, then applies one of four layouts by value, see the flag
	 * fields; any other value only resets the labels. Mode 3 disables both complaint and refund
	 * and calls setReason on the orderDetail field, which must then be non-null. In mode 4 the
	 * evaluate button is hidden and then shown, so it ends visible next to complaint and refund.
	 */
	public void showBottomBtn(int value) {
		complianTeacher_btn.setText("投诉导师");
		applyBackMoney_btn.setText("申请退款");
		confirm_meet_finish_btn.setText("立即评价");
		if (value == 1) {
			confirm_meet_ing_lv.setVisibility(View.GONE);
			confirm_meet_finish_btn.setVisibility(View.VISIBLE);
			waitCommentLv.setVisibility(View.VISIBLE);
			wait_refund_money_lv.setVisibility(View.GONE);
			applyBackMoney_btn.setText("申请退款");
			applyBackMoney_btn.setEnabled(true);
		} else if (value == 2) {// 显示 投诉导师和申请退款
			confirm_meet_ing_lv.setVisibility(View.VISIBLE);
			confirm_meet_finish_btn.setVisibility(View.GONE);
			waitCommentLv.setVisibility(View.GONE);
			wait_refund_money_lv.setVisibility(View.GONE);
			applyBackMoney_btn.setText("申请退款");
			applyBackMoney_btn.setEnabled(true);
		} else if (value == 3) {
			confirm_meet_ing_lv.setVisibility(View.VISIBLE);
			confirm_meet_finish_btn.setVisibility(View.GONE);
			waitCommentLv.setVisibility(View.GONE);
			wait_refund_money_lv.setVisibility(View.GONE);
			applyBackMoney_btn.setText("退款中");
			applyBackMoney_btn.setEnabled(false);
			complianTeacher_btn.setEnabled(false);
			setReason(orderDetail);
		} else if (value == 4) {// 申请退款 和 立即评价 同时出现
			confirm_meet_ing_lv.setVisibility(View.VISIBLE);
			complianTeacher_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setVisibility(View.VISIBLE);
			confirm_meet_finish_btn.setVisibility(View.GONE);
			wait_refund_money_lv.setVisibility(View.GONE);
			waitCommentLv.setVisibility(View.VISIBLE);
			confirm_meet_finish_btn.setVisibility(View.VISIBLE);
			applyBackMoney_btn.setText("申请退款");
			applyBackMoney_btn.setEnabled(true);
		}

	}

	/**
	 * Resets the labels and hides the action row, the evaluate button and the waiting-comment
	 * panel. The complaint and refund buttons' own visibility is not changed here.
	 */
	public void bottomBtnNotVisible() {
		complianTeacher_btn.setText("投诉导师");
		applyBackMoney_btn.setText("申请退款");
		confirm_meet_finish_btn.setText("立即评价");
		confirm_meet_ing_lv.setVisibility(View.GONE);
		confirm_meet_finish_btn.setVisibility(View.GONE);
		waitCommentLv.setVisibility(View.GONE);
	}

	/**
	 * Shows the panel that holds the order state and reason texts; nothing in this class hides it.
	 */
	public void isPayFail() {
		progress_order_isSuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Only delegates, so a result from the complaint, refund or comment screens does not reload
	 * the order here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		// Runs when the user returns after this activity was stopped, for example from the
		// complaint, refund, comment or dialer screens.
		super.onRestart();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Returning to this screen redraws from the detail last held in the field (the launch
			// detail or a newer server reply), not from the launching intent. A page opened with
			// only an order_sn is not redrawn here.
			if (bundle.getSerializable("yyinfo") != null && orderDetail != null) {
				fillPageInfo(orderDetail);
			}
		}
	}

	/**
	 * Sets the state line to its refund-in-progress text and shows the order's reason. orderDetail
	 * must be non-null; a null order part is skipped.
	 */
	public void setReason(OrderDetail orderDetail) {
		if (orderDetail.getOrder() != null) {
			order_state_xx_tv.setText("退款中");
			order_state_xx_reason_tv.setText(orderDetail.getOrder().getReason());
		}
	}

	/**
	 * Switches among the empty-state text, the loading panel and the pull-to-refresh content.
	 * Modes 0 to 2 also hide the complaint and refund buttons, and mode 3 does not restore them,
	 * leaving that to updateProgressState.
	 */
	public void showLayOut(int value) {
		if (value == no_network) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (value == network_noRecord) {
			no_record_view.setText("暂无记录");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
		} else if (value == network_loading) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			mPullToRefreshView.setVisibility(View.GONE);
			complianTeacher_btn.setVisibility(View.GONE);
			applyBackMoney_btn.setVisibility(View.GONE);
		} else if (value == network_show_list) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Receives the reply on the main thread, since a no-argument Handler binds to the looper of
	 * the thread that creates it. msg.obj holds a map keyed by the Constant status, body and info
	 * names. A success with a body is parsed into the orderDetail field and the page is redrawn. A
	 * null parse only toasts, and an empty body does nothing, so an earlier loading panel stays. A
	 * non-success status toasts the server's info and restores list mode, and a null map is
	 * ignored.
	 */
	private Handler orderDetailHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<OrderDetail>() {
							}.getType();
							Gson gs = new Gson();
							orderDetail = gs.fromJson(bodyData, listTypes);
							if (orderDetail != null) {
								fillPageInfo(orderDetail);
							} else {
								ToastUtil.show(OrderSheduleActivity.this, "订单信息错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(OrderSheduleActivity.this, "订单信息错误");
							showLayOut(network_show_list);
						}
					}
				} else {
					ToastUtil.show(OrderSheduleActivity.this, result.get(Constant.FIGO_BODY_INFO));
					showLayOut(network_show_list);
				}
			}
		}

	};
	/**
	 * A loopj callback that parses the raw JSON text itself through JsonToMapList, then applies
	 * the same status and body rules as orderDetailHandler2. Because parseResponse returns null,
	 * the typed response argument in onSuccess is null and only rawJsonResponse is read.
	 */
	BaseJsonHttpResponseHandler orderDetailHandler = new BaseJsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
			if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(OrderSheduleActivity.this, "您的网络不稳定,请检查网络！", 0).show();
			} else {
				Map<String, String> result = JsonToMapList.getMap(rawJsonResponse);
				if (result != null) {
					String status = result.get(Constant.FIGO_STATUS);
					if (Constant.SUCCESS_STATUS.equals(status)) {
						String bodyData = result.get(Constant.FIGO_BODY_DATA);
						if (!Utility.isEmpty(bodyData)) {
							try {
								Type listTypes = new TypeToken<OrderDetail>() {
								}.getType();
								Gson gs = new Gson();
								orderDetail = gs.fromJson(bodyData, listTypes);
								if (orderDetail != null) {
									OrderSheduleActivity.this.orderDetail = OrderSheduleActivity.this.orderDetail;
									fillPageInfo(OrderSheduleActivity.this.orderDetail);
								} else {
									ToastUtil.show(OrderSheduleActivity.this, "订单信息错误");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						ToastUtil.show(OrderSheduleActivity.this, result.get(Constant.FIGO_BODY_INFO));
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
			// Dismisses the base-class dialog before reporting the failure.
			cancleDialog();
			Toast.makeText(OrderSheduleActivity.this, "您的网络不稳定,请检查网络！", 0).show();
		}

		@Override
		protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			cancleDialog();
			return null;
		}

	};
}
