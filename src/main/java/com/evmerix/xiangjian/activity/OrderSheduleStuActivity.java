/*
 * Shows the progress screen for one order: order and course summary, a four-step progress bar, the
 * student block, the comment block and the bottom action buttons, all drawn from an OrderDetail.
 * The detail either arrives as a serialized "yyinfo" extra or is fetched by order_sn from
 * /Api/Order/detail, and the accept and confirm posts also return a detail. Every one of these
 * paths ends in fillPageInfo, which stores order_sn, redraws the progress bar and then picks
 * panels and buttons from the order's meet_status and refund_status. The orderDetail and order_sn
 * fields are shared by all handlers and click actions, and each successful response overwrites
 * them. Requests go through HttpUtil with a token read from shared preferences, and the replies
 * reach Handler fields that cast msg.obj to a map of strings.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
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

public class OrderSheduleStuActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	/**
	 * Request code compared in onActivityResult; a result carrying it swaps the bottom area to the
	 * confirm-finish button whatever the result code is.
	 */
	private static final int fillOrder_requestCode = 1000;
	
	/**
	 * 布局
	 */
	private LinearLayout bottom_layout_lv;
	private RelativeLayout load_rv;//加载中
	private TextView no_record_view;//无记录或网络
	private Button modify_address_btn;
	private TextView order_state_xx_tv;//订单状态信息
	private TextView order_state_xx_reason_tv;//订单状态信息
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Starts empty, is taken from the "order_sn" extra and is then replaced by the order number of
	 * every filled detail; every request and the screens opened from here read this field.
	 */
	private String order_sn="";
	private RelativeLayout xueYuanRv;//学员信息
	private CircleImageView xueyuan_iv;//学员头像
	private TextView xueyuan_title_tv,xueyuan_num_tv,xueyuan_topic1_tv,xueyuan_topic2_tv,xueyuan_topic3_tv;
	private FrameLayout commentFinish;//评论结果
	private CircleImageView xueyuan_comment_iv;
	private TextView xueyuan_comment_name_tv,xueyuan_comment_time_tv,xueyuan_comment_content_tv;

	private ImageView call_jjr_iv,phone_iv;//拨打电话的电话图标、学员电话图标
	/**
	 * Numbers dialed by the two phone icons, assigned only in isShowPhone; tea_no holds the broker
	 * mobile when one exists and otherwise the teacher mobile.
	 */
	private String tea_no,stu_no;
	
	/**
	 * 进度 每个进度的条形图
	 */
	public ImageView progress1,progress2,progress3,progress4;
	public View pre_sep_view1,pre_sep_view2,pre_sep_view3;
	public View sep_view1,sep_view2,sep_view3;
	private LinearLayout progress_order_isSuccess;// 不成功状态信息


	/**
	 * 拒绝、接受约见按钮
	 */
	private Button recuse_meeting_btn, confirm_meeting_btn;

	
	/**
	 * 底部按钮区域
	 */
	private LinearLayout confirm_meet_ing_lv;// 进行中状态显示底部按钮
	private LinearLayout confirm_meet_finish_lv;// 确认见面完成按钮区域
	private Button confirm_meet_finish_btn;// 确认见面完成

	/**
	 * 顶部返回 标题
	 */
	private ImageView back_iv; // 返回
	
    /**
     * 订单详情
     */
    private TextView title_tv;// 订单号
    private TextView order_time_tv;// 创建时间
    private CircleImageView iv;
    private TextView title_tv123;// 姓名
    private TextView content_tv;// 商品名称
    private TextView title_money;// 商品金额
    private CircleImageView teacherIv;// 老师头像
    private TextView title_time_tv;// 时长
    private TextView meetTimeTv,meetAddressTv;//见面时间、见面地点
    /**
     * Latest detail shown on screen; each successful response replaces it, and it is passed on to
     * FillMeetAddressActivity.
     */
    private OrderDetail orderDetail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.activity_order_stu_shedule);
        // Fills the view fields and reads the intent before initView registers listeners on those
        // same fields; the reverse order would hit null views.
        findViewById();
        initView();
    }
    
    @Override
    public void onClick(View arg0) {
        // Each case starts another screen or sends a request that acts on the current order_sn
        // field.
        switch (arg0.getId()) {
        case R.id.btn_back:
            finish();
            break;
            
        case R.id.recuse_meeting_btn:
	       	// 拒绝参与
	       	Bundle bundle = new Bundle();
	       	bundle.putString("order_sn", order_sn);
	       	// RejectMeetActivity receives only the order number, not the loaded detail.
	       	startActivityDefault(OrderSheduleStuActivity.this, RejectMeetActivity.class, bundle);
		    	break;
	        case R.id.confirm_meeting_btn:
	        	// 接受约见
	        	acceptMeeting(order_sn);
	        	break;
	        case R.id.confirm_meet_finish_btn:
	        	// The reply goes to teacherConfirmMeetFinishHandler, which closes the progress
	        	// dialog this call opens.
	        	confirmMeetFinishQequest("/Api/Order/confirm",order_sn,teacherConfirmMeetFinishHandler);
	        	break;
	        case R.id.call_jjr_iv://调用电话接口
	        	callPhone(tea_no);
	        	break;
	        case R.id.phone_iv://调用电话接口
	        	callPhone(stu_no);
	        	break;
	        case R.id.modify_address_tv://修改地址
	        	// Hands the edit screen both the number and the full detail so it can prefill the
	        	// current time and place.
	        	Intent intent=new Intent(OrderSheduleStuActivity.this,FillMeetAddressActivity.class);
	        	intent.putExtra("order_sn", order_sn);
	        	intent.putExtra("orderDetail", orderDetail);
	        	startActivity(intent);
	        	break;
	        default:
			break;
		}
	}
   
    /**
     * 是否显示电话按钮
     */
    public void isShowPhone(OrderDetail orderDetail){
    	// The student icon shows only when a student mobile exists. The other icon follows three
    	// cases: if both teacher and broker mobiles are set it is hidden, if a broker mobile is
    	// set it dials that, and otherwise it dials the teacher mobile or is hidden.
    	if(orderDetail!=null){
			if (!Utility.isEmpty(orderDetail.getStudent_mobile())) {
				phone_iv.setVisibility(View.VISIBLE);
				call_jjr_iv.setImageResource(R.drawable.telephone_stu);
				// stu_no keeps its old value when the new detail has no student mobile, but the
				// icon is hidden, so that number can't be dialed.
				stu_no=orderDetail.getStudent_mobile();
			}else {
				phone_iv.setVisibility(View.GONE);
			}
			if (!Utility.isEmpty(orderDetail.getTeacher_mobile())&&!Utility.isEmpty(orderDetail.getBroker_mobile())) {
				call_jjr_iv.setVisibility(View.GONE);
			}else {
				if(!Utility.isEmpty(orderDetail.getBroker_mobile())){
					call_jjr_iv.setVisibility(View.VISIBLE);
					call_jjr_iv.setImageResource(R.drawable.me_order_call);
					tea_no=orderDetail.getBroker_mobile();
				}else {
					call_jjr_iv.setVisibility(View.GONE);
					if(!Utility.isEmpty(orderDetail.getTeacher_mobile())){
						call_jjr_iv.setVisibility(View.VISIBLE);
						call_jjr_iv.setImageResource(R.drawable.me_order_call);
						tea_no=orderDetail.getTeacher_mobile();
					}else {
						call_jjr_iv.setVisibility(View.GONE);
					}
				}
			}
		}
    }

    protected void findViewById() {
    	bottom_layout_lv=(LinearLayout)findViewById(R.id.bottom_layout_lv);
    	load_rv=(RelativeLayout)findViewById(R.id.load_rv);
    	no_record_view=(TextView)findViewById(R.id.no_record_view);
    	order_state_xx_tv=(TextView)findViewById(R.id.order_state_xx_tv);
    	order_state_xx_reason_tv=(TextView)findViewById(R.id.order_state_xx_reason_tv);
    	modify_address_btn=(Button)findViewById(R.id.modify_address_tv);
    	progress_order_isSuccess=(LinearLayout)findViewById(R.id.progress_order_isSuccess);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The pull header starts out showing the time the screen was built, in the device locale
		// format.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		meetTimeTv=(TextView)findViewById(R.id.topic2_tv);
		meetAddressTv=(TextView)findViewById(R.id.topic3_tv);
	    xueYuanRv=(RelativeLayout)findViewById(R.id.progress_stu_info);
	    xueyuan_iv=(CircleImageView)findViewById(R.id.xueyuan_iv);
	    xueyuan_title_tv=(TextView)findViewById(R.id.xueyuan_title_tv);
	    xueyuan_num_tv=(TextView)findViewById(R.id.xueyuan_num_tv);
	    xueyuan_topic1_tv=(TextView)findViewById(R.id.xueyuan_topic1_tv);
	    xueyuan_topic2_tv=(TextView)findViewById(R.id.xueyuan_topic2_tv);
	    xueyuan_topic3_tv=(TextView)findViewById(R.id.xueyuan_topic3_tv);
	    commentFinish=(FrameLayout)findViewById(R.id.progress_stu_comment);
	    xueyuan_comment_iv=(CircleImageView)findViewById(R.id.xueyuan_comment_iv);
	    xueyuan_comment_name_tv=(TextView)findViewById(R.id.xueyuan_comment_name_tv);
	    xueyuan_comment_time_tv=(TextView)findViewById(R.id.xueyuan_comment_time_tv);
	    xueyuan_comment_content_tv=(TextView)findViewById(R.id.xueyuan_comment_content_tv);
		progress1=(ImageView)findViewById(R.id.order_iv0);
		progress2=(ImageView)findViewById(R.id.order_iv1);
		progress3=(ImageView)findViewById(R.id.order_iv2);
		progress4=(ImageView)findViewById(R.id.order_iv3);
		pre_sep_view1=findViewById(R.id.pre_order_line_view0);
		pre_sep_view2=findViewById(R.id.pre_order_line_view1);
		pre_sep_view3=findViewById(R.id.pre_order_line_view2);
		sep_view1=findViewById(R.id.order_line_view0);
		sep_view2=findViewById(R.id.order_line_view1);
		sep_view3=findViewById(R.id.order_line_view2);
    	//底部按钮
    	confirm_meet_ing_lv=(LinearLayout)findViewById(R.id.confirm_meet_ing_lv);
    	confirm_meet_finish_lv=(LinearLayout)findViewById(R.id.confirm_meet_finish_lv);
    	confirm_meet_finish_btn=(Button)findViewById(R.id.confirm_meet_finish_btn);
        // 返回
    	back_iv=(ImageView)findViewById(R.id.btn_back);
    	titleTv=(TextView)findViewById(R.id.title);//标题
    	titleTv.setText("订单进度");
		// 拒绝、接受按钮
    	recuse_meeting_btn=(Button)findViewById(R.id.recuse_meeting_btn);
        confirm_meeting_btn=(Button)findViewById(R.id.confirm_meeting_btn);
        // 见面教师信息
        teacherIv=(CircleImageView)findViewById(R.id.teacher_iv);
        title_tv=(TextView)findViewById(R.id.title_tv);
        call_jjr_iv=(ImageView)findViewById(R.id.call_jjr_iv);
        phone_iv=(ImageView)findViewById(R.id.phone_iv);
        order_time_tv=(TextView)findViewById(R.id.order_time_tv);
        iv=(CircleImageView)findViewById(R.id.iv);
        title_tv123=(TextView)findViewById(R.id.title_tv123);
        title_money=(TextView)findViewById(R.id.title_money);
        content_tv=(TextView)findViewById(R.id.content_tv);
        title_time_tv=(TextView)findViewById(R.id.title_time_tv);
        // A "yyinfo" detail is drawn at once with no request. Otherwise the "order_sn" extra is
        // fetched, but only when it is non-empty and a network exists; failing that, the page
        // keeps its inflated layout.
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
        	orderDetail=(OrderDetail)bundle.getSerializable("yyinfo");
        	if(orderDetail!=null){
        		fillPageInfo(orderDetail);
        	}else {
        		order_sn=bundle.getString("order_sn");
        		if(!Utility.isEmpty(order_sn)){
        			if(HttpUtil.isExistNetwork(this)){
        				// Switches to the loading panel until orderDetailHandler2 calls
        				// fillPageInfo, which switches to the content panel.
        				showLayOut(network_loading);
                    	getOrderDetail(order_sn);
					}
        		}
        	}
        }
	}
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// When the screen was opened with a "yyinfo" extra, this redraws from the detail last
    	// held in the field and then fetches the order again. Without that extra nothing changes.
    	Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
        	if(bundle.getSerializable("yyinfo")!=null&&orderDetail!=null){
        		fillPageInfo(orderDetail);
        		// order_sn here is the value fillPageInfo last copied from the order, so this
        		// repeats the request for the order that is already shown.
        		if(!Utility.isEmpty(order_sn)&&HttpUtil.isExistNetwork(this)){
        			getOrderDetail(order_sn);
        		}
        	}
        }
    }
    
    /**
     * Registers this activity as the single click listener, and onClick tells the views apart by
     * id; modify_address_btn carries the id modify_address_tv.
     */
    protected void initView() {
    	// 设置监听器
        back_iv.setOnClickListener(this);
        recuse_meeting_btn.setOnClickListener(this);
        confirm_meeting_btn.setOnClickListener(this);
        confirm_meet_finish_btn.setOnClickListener(this);
        modify_address_btn.setOnClickListener(this);
        call_jjr_iv.setOnClickListener(this);
        phone_iv.setOnClickListener(this);
    }
    
    /**
     * Does nothing when the telephony service is unavailable. ACTION_DIAL only opens the dialer
     * with the number filled in, so no call permission is needed and the user places the call.
     */
    public void callPhone(String phoneNo){
    	TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephony != null) {
            // PHONE_TYPE_NONE marks a device without a voice radio, such as a Wi-Fi-only tablet.
            boolean isPhoneFlag = telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? false
                    : true;
            if (isPhoneFlag) { //可接打电话
            	if(!Utility.isEmpty(phoneNo)){
            		Uri telUri = Uri.parse("tel:" + phoneNo);
    				Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
            	}else {
            		ToastUtil.show(this, "暂无电话信息无法拨号");
            	}
            } else {
            	ToastUtil.show(this, "无法启动拨号程序");
            }
        }
    }

	/**
	 * Setting the view focusable in touch mode is what lets requestFocus succeed while the device
	 * is in touch mode; a null view is ignored.
	 */
	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

    /**
     * This screen has no phone or validation-code field, so both hooks required by the base class
     * return null.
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
     * 底部显示确认见面完成按钮
     */
    public void updateBtnState() {
    	// Hides the accept/reject row and shows the confirm-finish row, the same result as
    	// showBottomBtn(false) plus forcing the button itself visible.
    	confirm_meet_ing_lv.setVisibility(View.GONE);
    	confirm_meet_finish_lv.setVisibility(View.VISIBLE);
    	confirm_meet_finish_btn.setVisibility(View.VISIBLE);
	}
    
	/**
	 * 确认见面完成请求
	 * 
	 * @param url
	 * @param order_sn
	 * @param handler
	 */
	public void confirmMeetFinishQequest(String url, String order_sn,
			Handler handler) {
		// An empty order number or a missing token only shows a toast. Otherwise the loading
		// dialog opens, and the given handler must close it.
		if (Utility.isEmpty(order_sn)) {
			ToastUtil.show(this, "订单编号错误");
		} else {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				showDialog();
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("order_sn", order_sn));
				postParameters.add(new BasicNameValuePair("token", token));
				HttpUtil.newInstance().sendHttpPostRequest(url, postParameters,
						handler);
			} else {
				ToastUtil.show(this, "请登录后再试");
			}
		}
	}
    
	/**
	 * 按见面状态更新进度条
	 */
	public void updateProgressState(int state){
		// Colors the four step icons and the six connector lines (pre_sep_view before each later
		// step, sep_view after each earlier one) for the meet status. Statuses 1 to 5 and 7 or 8
		// match exactly one branch, and 6 matches the check after the switch. Any other value
		// leaves every view unchanged.
		switch (state) {
		// Status 2 has no body and falls through, so it is drawn exactly like 3: only the first
		// step is lit and accept/reject are shown.
		case 2:
			
		case 3:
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
			recuse_meeting_btn.setVisibility(View.VISIBLE);
            confirm_meeting_btn.setVisibility(View.VISIBLE);
			break;
		case 4:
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
			recuse_meeting_btn.setVisibility(View.VISIBLE);
            confirm_meeting_btn.setVisibility(View.VISIBLE);
			break;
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

		default:
			break;
		}
		// Status 6 lights all steps and also fills the student block; when called from
		// fillPageInfo that block is filled again right after.
		if(state==6){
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
			recuse_meeting_btn.setVisibility(View.GONE);
            confirm_meeting_btn.setVisibility(View.GONE);
			setStuBaseInfo(orderDetail);
		}
		// 状态7、8: 进度置灰并隐藏拒绝、接受按钮
		if(state==7||state==8){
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
			recuse_meeting_btn.setVisibility(View.GONE);
            confirm_meeting_btn.setVisibility(View.GONE);
		}
		// Unlike the other branches, status 1 leaves the three pre_sep_view lines with whatever
		// color they had before.
		if(state==1){
			progress1.setImageResource(R.drawable.me_order_print);
			progress2.setImageResource(R.drawable.print_gray);
			progress3.setImageResource(R.drawable.print_gray);
			progress4.setImageResource(R.drawable.print_gray);
			sep_view1.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view2.setBackgroundColor(getResources().getColor(R.color.gray_99));
			sep_view3.setBackgroundColor(getResources().getColor(R.color.gray_99));
			recuse_meeting_btn.setVisibility(View.VISIBLE);
            confirm_meeting_btn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 见面确定请求handler
	 */
	private Handler teacherConfirmMeetFinishHandler = new Handler() {
		// Runs on the main thread. It closes the dialog opened by confirmMeetFinishQequest before
		// anything else, so the dialog closes even for a null or failed reply.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			cancleDialog();
			// msg.obj is expected to be a map holding status, body data and info strings under the
			// Constant keys; a null map makes the handler do nothing after closing the dialog.
			Map<String, String> result = (Map<String, String>) msg.obj;

			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// Gson needs the TypeToken to know the target class; any parse
							// exception is printed and the page stays as it was.
							Type listTypes = new TypeToken<OrderDetail>() {}.getType();
							Gson gs = new Gson();
							orderDetail = gs.fromJson(bodyData, listTypes);
							if(orderDetail!=null){
								fillPageInfo(orderDetail);
							}else {
								ToastUtil.show(OrderSheduleStuActivity.this, "订单信息错误");
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// On a non-success status the server's info text is shown as the toast.
					ToastUtil.show(OrderSheduleStuActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is not called, and result code and data are ignored.
        switch (requestCode) {
        case fillOrder_requestCode:
        	updateBtnState();
            break;
        default:
            break;
        }
    }

    /**
     * 显示学员信息
     */
    public void showStuInfo(){
    	// Shows the student block; nothing in this class hides it again.
    	xueYuanRv.setVisibility(View.VISIBLE);
    }
    
    /**
     * 评论结果
     */
    public void isCommentResultVisible(boolean isShow){
    	// Showing the block also blanks its name, time and content, so fillPageInfo must call
    	// setCommentInfo after refreshPageShowContent to put the values back.
    	if(isShow){
    		commentFinish.setVisibility(View.VISIBLE);
    		xueyuan_comment_name_tv.setText("");
			xueyuan_comment_time_tv.setText("");
			xueyuan_comment_content_tv.setText("");
    	}else {
    		commentFinish.setVisibility(View.GONE);
    	} 
    }
    
    /**
     * 依据见面状态刷新页面显示内容
     */
    public void refreshPageShowContent(OrderDetail.Order order,int taskState){
    	// Chooses the bottom row, the address button and the comment block for each status. For 2
    	// to 5, a refund_status of 1 or 2 shows the failure panel and the reason, disables the
    	// action buttons and turns the whole progress bar grey. It relies on updateProgressState
    	// having run first, so this grey color wins. A value outside 0 to 8 changes nothing.
    	switch(taskState){
    	case 0:
			modify_address_btn.setVisibility(View.GONE);
    		break;
    	case 1:
    		showStuInfo();
    		// Statuses 1 and 2 show the accept/reject row; statuses 3 and 4 show the
    		// confirm-finish row.
    		showBottomBtn(true);
    		isCommentResultVisible(false);
    		modify_address_btn.setVisibility(View.GONE);
    		break;
    	case 2:
    		showStuInfo();
    		showBottomBtn(true);
			modify_address_btn.setVisibility(View.GONE);
    		isCommentResultVisible(false);
			//退款中或退款已完成
			if(order!=null){
				if(order.getRefund_status()==1||order.getRefund_status()==2){
					isPayFail();
					// Reads the field orderDetail rather than the order argument; fillPageInfo
					// assigns that field before it calls this method, so both describe the same
					// order.
					setReason(orderDetail);
					recuse_meeting_btn.setEnabled(false);
					confirm_meeting_btn.setEnabled(false);
					refundMoney();
				}
			}
    		break;
    	case 3:
    		showStuInfo();
    		isCommentResultVisible(false);
    		showBottomBtn(false);
    		modify_address_btn.setVisibility(View.VISIBLE);
			if(order!=null){
				//退款中或退款已完成
				if(order.getRefund_status()==1||order.getRefund_status()==2){
					isPayFail();
					modify_address_btn.setVisibility(View.GONE);
					// Only status 3 rewrites the state text here; in 2, 4 and 5 it keeps whatever
					// text it already has.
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
			if(order!=null){
				//退款中或退款已完成
				if(order.getRefund_status()==1||order.getRefund_status()==2){
					isPayFail();
					setReason(orderDetail);
					recuse_meeting_btn.setEnabled(false);
					confirm_meeting_btn.setEnabled(false);
					// Disabling stays in place even after a later detail moves the order to
					// another status, since no branch calls setEnabled(true).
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
			if(order!=null){
				//退款中或退款已完成
				if(order.getRefund_status()==1||order.getRefund_status()==2){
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
    		// Status 6 is the only one that shows the comment block.
    		isCommentResultVisible(true);
			modify_address_btn.setVisibility(View.GONE);
    		break;
    	case 7:
    		showStuInfo();
    		bottomBtnNotVisible();
    		isPayFail();
    		modify_address_btn.setVisibility(View.GONE);
			if(order!=null){
				// A refund_status other than 1 or 2 leaves the state text as it was, but the
				// reason text is always replaced.
				if(order.getRefund_status()==1){
		    		order_state_xx_tv.setText("退款中");
		    	}else if (order.getRefund_status()==2) {
		    		order_state_xx_tv.setText("退款已完成");
				}
				order_state_xx_reason_tv.setText(order.getReason());
			}
    		break;
    	case 8:
    		showStuInfo();
    		bottomBtnNotVisible();
    		isPayFail();
    		modify_address_btn.setVisibility(View.GONE);
			if(order!=null){
				if(order.getRefund_status()==1){
		    		order_state_xx_tv.setText("退款中");
		    	}else if (order.getRefund_status()==2) {
		    		order_state_xx_tv.setText("退款已完成");
				}
				order_state_xx_reason_tv.setText(order.getReason());
			}
    		break;
    	}
	}
    
	/**
	 * 接受约见
	 */
	public void acceptMeeting(String order_sn) {
		// Sends no progress dialog. The reply goes to acceptMeetingHandler, which redraws the page
		// and then opens the meet-address screen.
		if (HttpUtil.isExistNetwork(this)) {
			String token=SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if(!Utility.isEmpty(token)){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("token", token));
				postParameters.add(new BasicNameValuePair("order_sn", order_sn));
				HttpUtil.newInstance().sendHttpPostRequest(
						"/Api/Order/accept", postParameters,
						acceptMeetingHandler);
			}else {
				ToastUtil.show(this, "请登陆后再试");
			}
		}else {
			ToastUtil.show(this, "请打开网络后后再试");
		}
	}
    
	/**
	 * On success it parses the returned detail, fills the page, and only then opens
	 * FillMeetAddressActivity. The order_sn it passes is the activity field that fillPageInfo has
	 * just refreshed from the reply.
	 */
	private Handler acceptMeetingHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;

			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<OrderDetail>() {
							}.getType();
							Gson gs = new Gson();
							orderDetail = gs.fromJson(bodyData, listTypes);
							if(orderDetail!=null){
								fillPageInfo(orderDetail);
								Intent intent=new Intent(OrderSheduleStuActivity.this,FillMeetAddressActivity.class);
								intent.putExtra("orderDetail", orderDetail);
								intent.putExtra("order_sn", order_sn);
								startActivity(intent);
								ToastUtil.show(OrderSheduleStuActivity.this, "您已接受约见学员，请及时联系学员并填写见面时间地点");
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// The empty-string prefix turns a missing info value into the text "null"
					// instead of passing null to the toast.
					ToastUtil.show(OrderSheduleStuActivity.this, ""+ result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	
    /**
     * Draws the order and course part without refreshPageShowContent, the student block or the
     * phone icons. It throws if orderDetail is null, because getOrder is called before any check.
     */
    public void setOrderInfo(OrderDetail orderDetail) {
        // 订单信息
        OrderDetail.Order order = orderDetail.getOrder();
        if (order != null) {
            title_tv.setText("订单号:" + order.getOrder_sn());
            order_time_tv.setText("时间:" + order.getCreate_time());
            order_sn=order.getOrder_sn();
            title_money.setText(setMoneyTextSize("￥" + order.getCost()));
            if(!Utility.isEmpty(order.getMeet_time())){
            	// Drops the last three characters only from values containing both '-' and ':' and
            	// longer than 16 characters; for example, a 19-character value ending ":00" is
            	// shown as its first 16 characters.
            	if(order.getMeet_time().contains(":")&&order.getMeet_time().contains("-")&&order.getMeet_time().length()>16){
            		meetTimeTv.setText(order.getMeet_time().substring(0, order.getMeet_time().length()-3));
            	}else {
            		meetTimeTv.setText(order.getMeet_time());
            	}
            }else {
            	// Reached for an empty or null meet time, so the view is set to that same empty or
            	// null value.
            	meetTimeTv.setText(order.getMeet_time());
            }
            meetAddressTv.setText(order.getMeet_place());
            updateProgressState(order.getMeet_status());
        }
        
        // 商品信息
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
     * Fills the student block from the detail's student. An empty avatar URL keeps the previous
     * image. The phone icon is forced visible here whether or not a mobile exists, and
     * fillPageInfo later lets isShowPhone hide it.
     */
    public void setStuBaseInfo(OrderDetail orderDetail){
    	if (orderDetail != null) {
    		//学员头像 简介 问题 见面时间
            OrderDetail.Student stu=orderDetail.getStudent();
            if (stu!= null) {
                if(!Utility.isEmpty(stu.getAvatar())){
	                PicassoHelper.load(this, stu.getAvatar(), xueyuan_iv);
                }
	            xueyuan_title_tv.setText(stu.getRealname());
	            xueyuan_num_tv.setVisibility(View.VISIBLE);
	            xueyuan_num_tv.setText("简介:"+stu.getSummary());
	            xueyuan_topic1_tv.setText("问题: "+stu.getRemark());
	            xueyuan_topic2_tv.setText("见面时间地点: "+stu.getTime_place());
	            xueyuan_topic3_tv.setVisibility(View.GONE);
	            phone_iv.setVisibility(View.VISIBLE);
				phone_iv.setImageResource(R.drawable.telephone_stu);
            }
    	}	
	}
    
    /**
     * Fills the comment block from the student's name and avatar and the order's comment time and
     * text. When student or order is null, the related views keep their earlier values.
     */
    public void setCommentInfo(OrderDetail orderDetail){
    	if(orderDetail!=null){
            OrderDetail.Student stu=orderDetail.getStudent();
            if (stu!= null) {
            	if(!Utility.isEmpty(stu.getAvatar())){
		            PicassoHelper.load(this, stu.getAvatar(), xueyuan_comment_iv);
            	}
            	xueyuan_comment_name_tv.setText(stu.getRealname());
            }
            OrderDetail.Order order = orderDetail.getOrder();
            if (order != null) {
            	xueyuan_comment_time_tv.setText(order.getComment_time());
            	xueyuan_comment_content_tv.setText(order.getComment());
            }
    	}
    }
    
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh is marked complete right after the request is sent, without waiting for it;
		// the reply later redraws the page through orderDetailHandler2. The first call sets the
		// header text, the second ends the refresh.
		getOrderDetail(order_sn);
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pulling up at the footer does the same as pulling down: it reloads the one order and
		// closes the footer at once.
		getOrderDetail(order_sn);
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
	//获取订单详情
	public void getOrderDetail(String order_sn){
		//网络请求
		if (HttpUtil.isExistNetwork(this)) {
			 String token=SharedPrefrenceUtil.getTokenInfo(figo_sp);
			 if(!Utility.isEmpty(token)){
				 HttpUtil.newInstance().sendHttpGetRequest("/Api/Order/detail?token={0}&order_sn={1}",new Object[]{token,order_sn}, orderDetailHandler2);
			 }else {
				 ToastUtil.show(this, "请登陆后再试");
				 showLayOut(network_noRecord);
			}
		} else {
			ToastUtil.show(this, "请打开网络后后再试");
			showLayOut(network_noRecord);
		}
	}
	
	// 订单详情
    private Handler orderDetailHandler2 = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<OrderDetail>() {
                            }.getType();
                            Gson gs = new Gson();
                            orderDetail = gs.fromJson(bodyData, listTypes);
                            if (orderDetail != null) {
                                // The assignment above runs first, so on success the field and the
                                // page stay in step; a null parse result leaves the field null.
                                fillPageInfo(orderDetail);
                            } else {
                                ToastUtil.show(OrderSheduleStuActivity.this, "订单信息错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.show(OrderSheduleStuActivity.this, result.get(Constant.FIGO_BODY_INFO));
                }
            }
        }
    };

	// 订单详情(json响应)
	BaseJsonHttpResponseHandler baseJsonHttpResponseHandler = new BaseJsonHttpResponseHandler<Object>() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, Object response) {
			// An empty body counts as a network problem, not as a server error.
			if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
				Toast.makeText(OrderSheduleStuActivity.this,
						"您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
			} else {
			    Map<String, String> result = JsonToMapList.getMap(rawJsonResponse);
                if (result != null) {
                    String status = result.get(Constant.FIGO_STATUS);
                    if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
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
                                    ToastUtil.show(OrderSheduleStuActivity.this, "订单信息错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.show(OrderSheduleStuActivity.this, result.get(Constant.FIGO_BODY_INFO));
                    }
                }
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData, Object errorResponse) {
			Toast.makeText(OrderSheduleStuActivity.this, "您的网络不稳定,请检查网络！",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected Object parseResponse(String rawJsonData, boolean isFailure)
				throws Throwable {
			return null;
		}
	};
	
	/**
	 * Same flow as baseJsonHttpResponseHandler, but it also closes the loading dialog when
	 * parseResponse runs and on failure.
	 */
	BaseJsonHttpResponseHandler orderDetailHandler= new BaseJsonHttpResponseHandler<Object>() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, Object arg3) {
			if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
				Toast.makeText(OrderSheduleStuActivity.this,
						"您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
			} else {
			    Map<String, String> result = JsonToMapList.getMap(rawJsonResponse);
                if (result != null) {
                    String status = result.get(Constant.FIGO_STATUS);
                    if (Constant.SUCCESS_STATUS.equals(status)) {// 成功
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
                                    ToastUtil.show(OrderSheduleStuActivity.this, "订单信息错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.show(OrderSheduleStuActivity.this, result.get(Constant.FIGO_BODY_INFO));
                    }
                }
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData, Object errorResponse) {
			cancleDialog();
			Toast.makeText(OrderSheduleStuActivity.this, "您的网络不稳定,请检查网络！",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected Object parseResponse(String rawJsonData, boolean isFailure)
				throws Throwable {
			// The library calls parseResponse before the success or failure callback, so the
			// dialog closes on both paths.
			cancleDialog();
			return null;
		}
	};
    
	/**
	 * Single entry point for redrawing the page from a detail, and a null detail changes nothing.
	 * Its order matters. It switches to the content panel, which shows both bottom areas. Then it
	 * colors the progress bar, and only after that does refreshPageShowContent hide rows and apply
	 * the refund grey. setCommentInfo refills texts the comment step blanked, and isShowPhone runs
	 * last so it decides the final phone icons.
	 */
	public void fillPageInfo(OrderDetail orderDetail){
    	if(orderDetail!=null){
    		showLayOut(network_show_list);
    		// 订单信息
    		OrderDetail.Order order = orderDetail.getOrder();
    		if (order != null) {
    			title_tv.setText("订单号:" + order.getOrder_sn());
    			order_time_tv.setText("时间:" + order.getCreate_time());
    			// Copied before refreshPageShowContent and the handlers read it, so later requests
    			// and opened screens use the number in the reply, not the extra.
    			order_sn=order.getOrder_sn();
    			title_money.setText(setMoneyTextSize("￥" + order.getCost()));
    			updateProgressState(order.getMeet_status());
    			refreshPageShowContent(order,order.getMeet_status());
    			// An empty time or place is shown as a prompt to edit it; unlike setOrderInfo, the
    			// time is shown in full.
    			if(!Utility.isEmpty(order.getMeet_time())){
                	meetTimeTv.setText(order.getMeet_time());
                }else {
                	meetTimeTv.setText("请编辑时间信息");
                }
				if(!Utility.isEmpty(order.getMeet_place())){
					meetAddressTv.setText(order.getMeet_place());
				}else {
					meetAddressTv.setText("请编辑地点信息");
				}
    		}

    		// 商品信息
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
			setReason(orderDetail);
			isShowPhone(orderDetail);
    	}	
	}
    
	/**
	 * Writes the order's reason into the reason line; a null order leaves the old text.
	 */
	public void setReason(OrderDetail orderDetail){
		if(orderDetail!=null){
	        if(orderDetail.getOrder()!=null){
				order_state_xx_reason_tv.setText(orderDetail.getOrder().getReason());
			}
		}
	}
	
	/**
	 * 显示确定参加底部按钮
	 */
	public void showBottomBtn(boolean isAccept){
		// true shows the accept/reject row, false the confirm-finish row; the two are never shown
		// together.
		if(isAccept){
			confirm_meet_ing_lv.setVisibility(View.VISIBLE);
	    	confirm_meet_finish_lv.setVisibility(View.GONE);
		}else {
			confirm_meet_ing_lv.setVisibility(View.GONE);
	    	confirm_meet_finish_lv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 底部按钮不显示
	 */
	public void bottomBtnNotVisible(){
		// Hides both bottom rows but leaves bottom_layout_lv itself as showLayOut set it.
		confirm_meet_ing_lv.setVisibility(View.GONE);
    	confirm_meet_finish_lv.setVisibility(View.GONE);
	}
	
	/**
	 * 显示订单不成功状态信息
	 */
	public void isPayFail(){
		// Shows the failure/refund panel; nothing in this class hides it again.
		progress_order_isSuccess.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
    
	private Dialog isMeetingDialog;

	/**
	 * Builds the dialog once and reuses it. Both buttons dismiss it and clear the field, so the
	 * next call builds a fresh dialog. The inflated layout is only used when the dialog is being
	 * built.
	 */
	public void showMeetingDialog() {
		// 整个基本布局
		View layout = LayoutInflater.from(this).inflate(R.layout.zixun_base_dialog, null);
		if (isMeetingDialog == null) {
			isMeetingDialog = new Dialog(this, R.style.user_define_dialog);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			isMeetingDialog.setContentView(layout, layoutParams);
			isMeetingDialog.setCanceledOnTouchOutside(true);// 外面可触摸
			// 对话框按钮
			TextView titleTv = (TextView) isMeetingDialog.findViewById(R.id.prompt_tv);
			TextView cancel_tv = (TextView) isMeetingDialog.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) isMeetingDialog.findViewById(R.id.confirm_tv);
			titleTv.setText("确定见面");
			cancel_tv.setText("取消");
			confirm_tv.setText("确定");
			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			cancel_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isMeetingDialog != null) {
						isMeetingDialog.dismiss();
						// Clearing the field makes the next call rebuild the dialog together with
						// its listeners.
						isMeetingDialog = null;
					}
				}
			});
			
			confirm_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isMeetingDialog != null) {
						isMeetingDialog.dismiss();
						isMeetingDialog = null;
					}
					// Confirming sends no request: it only shows the toast and opens the
					// meet-address screen with the current detail and order number.
					ToastUtil.show(OrderSheduleStuActivity.this, "您已接受约见学员，请及时联系学员并填写见面时间地点");
					Intent intent=new Intent(OrderSheduleStuActivity.this,FillMeetAddressActivity.class);
					intent.putExtra("orderDetail", orderDetail);
					intent.putExtra("order_sn", order_sn);
					startActivity(intent);
				}
			});

			Window dialogWindow = isMeetingDialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// The width is 80% of screenWidthPixels, which comes from the base class; for example,
			// 1080 px gives 864 px. The height stays at the window's default.
			p.width = (int) (screenWidthPixels * 0.8);
			dialogWindow.setAttributes(p);
		}
		isMeetingDialog.show();
	}
	
	/**
	 * 退款时进度置灰
	 */
	public void refundMoney(){
		// Turns all four step icons and all six connector lines grey. The accept/reject buttons
		// keep their visibility, and callers disable them instead.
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
	 * 网络显示数据：
	 * 0 请打开网络后再试 1 暂无记录 2 正在加载 3 显示列表
	 */
	public void showLayOut(int value) {
		// Exactly one of the no-record text, the loading panel and the pull-to-refresh content is
		// visible afterwards. The bottom areas appear only with 3, and a value outside 0 to 3
		// changes nothing.
		if (value==0) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
			confirm_meet_finish_lv.setVisibility(View.GONE);
			bottom_layout_lv.setVisibility(View.GONE);
		}else if(value==1){
			no_record_view.setText("暂无记录");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			confirm_meet_finish_lv.setVisibility(View.GONE);
			bottom_layout_lv.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		}else if(value==2){
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			mPullToRefreshView.setVisibility(View.GONE);
			confirm_meet_finish_lv.setVisibility(View.GONE);
			bottom_layout_lv.setVisibility(View.GONE);
		}else if(value==3){
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
			confirm_meet_finish_lv.setVisibility(View.VISIBLE);
			bottom_layout_lv.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The network_ values are the arguments this class passes to showLayOut: 1 for no record, 2
	 * for loading and 3 for the content; no_network matches branch 0.
	 */
	private int flag_show = 1,flag_not_show = 2,
			flag_null = 3,no_network=0,
			network_noRecord=1,network_loading=2,
			network_show_list=3;
}
