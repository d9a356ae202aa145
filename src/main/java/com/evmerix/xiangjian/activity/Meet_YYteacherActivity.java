/*
 * Lets the user book one course with a teacher and then go on to payment. onCreate binds the
 * views, wires the click listeners and fills the header from the MeetTeacherActionBean passed
 * under "currentTeacher"; only the first topic row is ever shown. Both text boxes are capped at
 * MAX_COUNT weighted units by CheckTextWatcher, which also updates a "used/140" counter.
 * Confirming checks that both boxes hold text after trimming, posts the order with the stored
 * token, and yydsPostHandler parses the returned YYTeacherOrder and opens PayOrderActivity.
 * figo_sp, showDialog, cancleDialog and startActivityDefault are inherited from BaseActivity.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.MeetTeacherActionBean;
import com.evmerix.xiangjian.bean.YYTeacherOrder;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预约导师
 */
public class Meet_YYteacherActivity extends BaseActivity implements OnClickListener{

	//逻辑变量
	private String currentSelectCourse = "1";
	/**
	 * With currentSelectCourse, filled from the teacher bean; without one the course stays "1" and
	 * the name empty, and both are still used by create_order and the payment screen.
	 */
	private String courseName = "";
	
	//视图变量
	private LinearLayout teacher_detail;
	private Button confirm_btn;
	private ImageView back_iv;
	private TextView titleTv;
	
	private CircleImageView teacherIv;
	private TextView teacherNameTv;
	private TextView teacherHonorTv1;
	private TextView teacherHonorTv2;
	/**
	 * Only the first row is made visible by fillTeacherBaseInfo, so taps on the other two change
	 * no state.
	 */
	private RelativeLayout topRelativeLayout1,topRelativeLayout2,topRelativeLayout3;
	private TextView topic1_tv,topic2_tv,topic3_tv;
	private TextView topic1_price_tv,topic2_price_tv,topic3_price_tv;
	private Resources resources;
	
	private EditText problemDescEdt,personBaseInfoEdt;
	
	//数据变量
	private MeetTeacherActionBean currentTeacherBean;
	
	/**
	 * Order number returned by the server after a successful booking.
	 */
	private String order_sn = "";

	/**
	 * Counted in units from calculateLength: a Chinese character is one unit, an ASCII character
	 * half a unit.
	 */
	private static final int MAX_COUNT = 140;
	
	  /**
	   * Each shows "used/140" for its own edit box.
	   */
	  private TextView count1_tv,count2_tv = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meet_yyds);
		// Must precede initView and fillTeacherBaseInfo, which use the fields it assigns.
		findViewById();
		initView();
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			// A missing key gives null, which fillTeacherBaseInfo ignores, so the layout's default
			// labels stay.
			this.currentTeacherBean =  (MeetTeacherActionBean) bundle.getSerializable("currentTeacher");
			fillTeacherBaseInfo(currentTeacherBean);
		}

	}

	/**
	 * 填充导师的基本信息
	 * @param item
	 */
	public void fillTeacherBaseInfo(MeetTeacherActionBean item) {
		if(item != null){
			// The numeric course id is turned into a string for the POST form.
			currentSelectCourse = item.getCourse_id() + "";
			courseName = item.getTitle();
			if(!Utility.isEmpty(item.getAvatar()))PicassoHelper.load(Meet_YYteacherActivity.this,item.getAvatar(),teacherIv);
			// Fallback labels are used when the bean has no name or honor text.
			if(Utility.isEmpty(item.getRealname()))teacherNameTv.setText("游客");else teacherNameTv.setText(item.getRealname());
			if(Utility.isEmpty(item.getHonor()))teacherHonorTv1.setText("示例公司CEO");else teacherHonorTv1.setText(item.getHonor());
			teacherHonorTv2.setVisibility(View.GONE);
			topRelativeLayout1.setVisibility(View.VISIBLE);
			topRelativeLayout2.setVisibility(View.GONE);
			topRelativeLayout3.setVisibility(View.GONE);
			topic1_tv.setText(item.getTitle());
			// Prefixes the cost with the full-width currency sign.
			topic1_price_tv.setText("\uffe5"+item.getCost());
		}
		
	}

	/**
	 * 导师咨询
	 */
	public void confirmMeetTeacher() {
		// Trimming means a box holding only spaces counts as empty.
		if (Utility.isEmpty(problemDescEdt.getText().toString().trim())) {
			ToastUtil.show(Meet_YYteacherActivity.this, "请输入您的问题");
			return;
		}
		if (Utility.isEmpty(personBaseInfoEdt.getText().toString().trim())) {
			ToastUtil.show(Meet_YYteacherActivity.this, "请输入您的见面时间地点信息");
			return;
		}

		create_order(currentSelectCourse, problemDescEdt.getText().toString().trim(), personBaseInfoEdt.getText().toString().trim());
	}

	@Override
	public void onClick(View arg0) {
		
		
		switch(arg0.getId()){
		
		case R.id.btn_back:
			finish();//销毁当前Activity
			break;
			
		case R.id.confirm_btn:
			confirmMeetTeacher();
			break;
		
		// Highlights the first topic and greys the others, then re-reads course id and name from
		// the bean, which gives the same values fillTeacherBaseInfo set.
		case R.id.topic1_rv:
			  topRelativeLayout1.setBackgroundResource(R.drawable.rv_gradient_bg);
			  topRelativeLayout2.setBackgroundResource(R.drawable.rv_gradient_bg_black);
			  topRelativeLayout3.setBackgroundResource(R.drawable.rv_gradient_bg_black);
			  topic1_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
			  topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
			  topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
			  
			  topic1_price_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
			  topic2_price_tv.setTextColor(resources.getColor(R.color.gray_33));
			  topic3_price_tv.setTextColor(resources.getColor(R.color.gray_33));
			  
			  if(currentTeacherBean != null){
				  currentSelectCourse = currentTeacherBean.getCourse_id() + "";
				  courseName = currentTeacherBean.getTitle();
			  } 
			  
			break;


		case R.id.teacher_detail:
			// Opens the teacher's detail screen with the id as an int extra "teacherId".
			if(currentTeacherBean != null&&!Utility.isEmpty(currentTeacherBean.getTeacher_id() + "")){
				Bundle bundle = new Bundle();
				bundle.putInt("teacherId", currentTeacherBean.getTeacher_id());
				Intent intent = new Intent(Meet_YYteacherActivity.this,TeacherDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
			
		default:
			break;
		}
		

	}

    
	/**
	 * Binds every view, sets the title and attaches one CheckTextWatcher per edit box, each tied
	 * to its own counter.
	 */
	protected void findViewById() {
		teacher_detail = (LinearLayout) findViewById(R.id.teacher_detail);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("预约导师");
		teacherIv = (CircleImageView) findViewById(R.id.iv);
		teacherNameTv = (TextView) findViewById(R.id.title_tv);
		teacherHonorTv1 = (TextView) findViewById(R.id.num_tv);
		teacherHonorTv2 = (TextView) findViewById(R.id.retain_num_tv);
		topRelativeLayout1 = (RelativeLayout) findViewById(R.id.topic1_rv);
		topRelativeLayout2 = (RelativeLayout) findViewById(R.id.topic2_rv);
		topRelativeLayout3 = (RelativeLayout) findViewById(R.id.topic3_rv);

		topic1_tv = (TextView) findViewById(R.id.topic1_tv);
		topic2_tv = (TextView) findViewById(R.id.topic2_tv);
		topic3_tv = (TextView) findViewById(R.id.topic3_tv);
		
		topic1_price_tv = (TextView) findViewById(R.id.topic1_price_tv);
		topic2_price_tv = (TextView) findViewById(R.id.topic2_price_tv);
		topic3_price_tv = (TextView) findViewById(R.id.topic3_price_tv);
		
		problemDescEdt = (EditText) findViewById(R.id.problem_desc_edt);
		personBaseInfoEdt = (EditText) findViewById(R.id.person_info_edt);
		
		resources = this.getResources();
		
		count1_tv = (TextView) findViewById(R.id.count1);
		count2_tv = (TextView) findViewById(R.id.count2);
		
		
		problemDescEdt.setFocusable(true);
		problemDescEdt.setFocusableInTouchMode(true);
		problemDescEdt.addTextChangedListener(new CheckTextWatcher(problemDescEdt,count1_tv));
		personBaseInfoEdt.addTextChangedListener(new CheckTextWatcher(personBaseInfoEdt,count2_tv));
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		topRelativeLayout1.setOnClickListener(this);
		topRelativeLayout2.setOnClickListener(this);
		topRelativeLayout3.setOnClickListener(this);
		teacher_detail.setOnClickListener(this);
	}

	
	/**
	 * 使用软键盘
	 * @param view
	 */
    public void requestFocus(View view){
    	if(view != null){
			   view.setFocusable(true);
			   view.setFocusableInTouchMode(true);
			   view.requestFocus();
			   
		  }
    }
    
 //base activiy覆写的方法   
	@Override
	protected EditText getPhoneCheckEditText() {
		// This screen has no field for these BaseActivity hooks, so both return null.
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}
	
	/**
	 * 创建订单
	 * @param course_id
	 * @param remark
	 * @param time_place
	 */
	public void create_order(String course_id,String remark,String time_place) {

		// With no stored token no request is sent; only a toast appears.
		String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(token)) {
			// The dialog stays up until yydsPostHandler calls cancleDialog.
			showDialog();
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("token", token));
			postParameters.add(new BasicNameValuePair("course_id", course_id));
			postParameters.add(new BasicNameValuePair("remark", remark));
			postParameters.add(new BasicNameValuePair("time_place", time_place));
			// Sent as form fields; the reply goes to yydsPostHandler on the main thread.
			HttpUtil.newInstance().sendHttpPostRequest("/Api/Teacher/order", postParameters, yydsPostHandler);
		} else {
			ToastUtil.show(Meet_YYteacherActivity.this, "请打开网络后再试");
		}
	}
	
	
	
	
	/**
	 * 创建订单数据异步返回对象
	 */
	private Handler yydsPostHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog closes on every outcome, including a null result or a
			// parse error.
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<YYTeacherOrder>() {}.getType();
							Gson gs = new Gson();
							YYTeacherOrder yyTeacherOrder = gs.fromJson(bodyData, listTypes);
							if (yyTeacherOrder != null) {
								// Kept on the activity and also sent to PayOrderActivity together
								// with the course name, the balance flag and the full order.
								order_sn = yyTeacherOrder.getOrder_sn();
								
								Bundle bundle = new Bundle();
								bundle.putString("courseName", courseName);
								bundle.putString("order", order_sn);
								bundle.putBoolean("amount_pay", yyTeacherOrder.getAmount_pay());
								bundle.putSerializable("yyTeacherOrder", yyTeacherOrder);
								// PayOrderActivity gets course name, order number under "order",
								// the amount_pay flag and the whole order object.
								startActivityDefault(Meet_YYteacherActivity.this, PayOrderActivity.class,bundle);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// The empty-string prefix turns a missing info value into the text "null"
					// rather than passing null.
					ToastUtil.show(Meet_YYteacherActivity.this, ""+ result.get(Constant.FIGO_BODY_INFO));
				}
			}
		};
	};
	
	
	/**
	 * Trims an edit box back to MAX_COUNT units after each change and refreshes its counter.
	 */
	public class CheckTextWatcher implements TextWatcher {
		 EditText comment_content;
		 TextView mTextView;
		 public CheckTextWatcher(EditText comment_content, TextView mTextView) {
			   this.comment_content = comment_content;
			   this.mTextView = mTextView;
		 }
		 private int editStart, editEnd;
		 @Override
		 public void beforeTextChanged(CharSequence s, int start, int count,
				   int after) {
		 }
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
				   int count) {
		 }
		 @Override
		 public void afterTextChanged(Editable s) {
			   editStart = comment_content.getSelectionStart();
			   editEnd = comment_content.getSelectionEnd();
			   // Removed so the setText below does not call afterTextChanged again and loop.
			   comment_content.removeTextChangedListener(this);
			   // Deletes the character before the cursor until the text fits. Example: 280 ASCII
			   // letters are 140 units; a 281st makes 140.5, which rounds to 141 > 140, so one
			   // character is removed.
			   while (calculateLength(s.toString()) > MAX_COUNT) {
				    s.delete(editStart - 1, editEnd);
				    editStart--;
				    editEnd--;
			   }
			   // Rewriting the text moves the cursor, so the next line puts it back at the
			   // adjusted position.
			   comment_content.setText(s);
			   comment_content.setSelection(editStart);
			   comment_content.addTextChangedListener(this);
			   // Refreshes the counter, including when nothing was deleted.
			   setLeftCount(comment_content,mTextView);
		 }
	}
	 /**
	  * 计算输入内容的字数，一个汉字=两个英文字母，一个中文标点=两个英文标点 注意：该函数的不适用于对单个字符进行计算，因为单个字符四舍五入后都是1
	  * @param c
	  * @return
	  */
	 private long calculateLength(CharSequence c) {
		   // Codes 1 to 126 add 0.5 and every other char adds 1; the total is rounded half up.
		   // Example: "ab中" = 0.5 + 0.5 + 1 = 2; "abc" = 1.5, which rounds to 2.
		   double len = 0;
		   for (int i = 0; i < c.length(); i++) {
				int tmp = (int) c.charAt(i);
				if (tmp > 0 && tmp < 127) {
					 len += 0.5;
				} else {
					 len += 1;
				}
		   }
		   return Math.round(len);
	  }
	  /**
	  * 刷新已输入字数
	  */
	  private  void setLeftCount(EditText comment_content,TextView mTextView) {
		   // For example, 12 units gives "12/140".
		   mTextView.setText(String.valueOf((getInputCount(comment_content))) + "/" + MAX_COUNT);
	  }
	  /**
	  * 获取用户输入内容的字数
	  * @return
	  */
	  private  long getInputCount(EditText comment_content) {
		   // Measures the box's current text, which already reflects any trimming done in
		   // afterTextChanged.
		   return calculateLength(comment_content.getText().toString());
	  }
}
