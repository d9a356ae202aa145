/*
 * Runs an Android refund screen where the user picks one of up to three preset reasons or types
 * their own, then posts the order number and reason to the refund endpoint. findViewById loads the
 * views and reads order_sn and orderDetail from the launching intent, and initView then registers
 * the click listeners. The field currentSelectItem is shared by the topic taps, the text watcher
 * and getReason, and decides which label becomes the reason. On a successful reply the handler
 * parses the returned order, closes any open OrderSheduleActivity, opens a fresh one with that
 * order and closes this screen.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RefundMoneyActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout topic1_rv,topic2_rv,topic3_rv;
	private ImageView back_iv;
	private TextView titleTv,topic1_tv,topic2_tv,topic3_tv,count1_tv;
	private Button confirm_btn;
	private EditText problem_desc_edt;
	/**
	 * 1, 2 or 3 names a preset topic and 0 means none; starting at 1 means that with no tap and no
	 * typed text the first topic's label is sent.
	 */
	private int currentSelectItem=1; 
	private Resources resources;
	/**
	 * Only topic1_select is read, in the first topic's tap branch, together with
	 * currentSelectItem.
	 */
	private boolean topic1_select=true,topic2_select=true,topic3_select=true;
	private String order_sn;
	private OrderDetail orderDetail;
	/**
	 * Counted in calculateLength units, so the cap is about 280 ASCII characters or 140 others.
	 */
	private final static int MAX_COUNT = 140;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund_money);
        // Must run before initView, which registers listeners on the fields assigned here.
        findViewById();
        initView();
    }
	/**
	 * Typed text always wins over a selected topic, whose label is the reason. Selection 0 or any
	 * other value gives an empty reason, and the confirm button then shows a prompt instead of
	 * sending.
	 */
	public String getReason(){
		if(!Utility.isEmpty(problem_desc_edt.getText().toString())){
			return problem_desc_edt.getText().toString();
		}
		if(currentSelectItem==1){
			return topic1_tv.getText().toString();
		}
		if(currentSelectItem==2){
			return topic2_tv.getText().toString();
		}
		if(currentSelectItem==3){
			return topic3_tv.getText().toString();
		}
		return "";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.confirm_btn:
			// The order number is checked before the reason. For example, with nothing typed and
			// the second topic selected, the second topic's label is posted.
			if(!Utility.isEmpty(order_sn)){
				if(!Utility.isEmpty(getReason())){
					refundMyMoney(order_sn,getReason());
				}else{
					ToastUtil.show(RefundMoneyActivity.this, "请输入您的退款原因");
				}
			}else{
				ToastUtil.show(RefundMoneyActivity.this, "订单编号错误");
			}
			break;
		case R.id.topic1_rv:
			// A tap selects this topic unless it is the one currently selected; a second tap then
			// deselects it and sets the selection to 0. The default 1 is not highlighted, so a
			// first tap (flag still true) selects it.
			if(topic1_select||currentSelectItem!=1){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=1;
				currentSelectItem=1;
				// setText("") fires the text watcher, which resets the count to 0/140; the text is
				// empty, so the selection just set is kept.
				problem_desc_edt.setText("");
				topic1_select=false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=0;
				problem_desc_edt.setText("");
				topic1_select=true;
			}
			break;
		case R.id.topic2_rv:
			// Only the selection is compared here, so a second tap on an already selected second
			// topic deselects it.
			if(currentSelectItem!=2){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=2;
				problem_desc_edt.setText("");
				topic2_select=false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=0;
				problem_desc_edt.setText("");
				topic2_select=true;
			}
			break;
		case R.id.topic3_rv:
			// This branch leaves any typed description in place, and getReason still prefers that
			// text over the third label.
			if(currentSelectItem!=3){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
				currentSelectItem=3;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=0;
				problem_desc_edt.setText("");
				topic3_select=true;
			}
			break;
		default:
			break;
		}
	}
	protected void findViewById() {
		// The counter view has to exist before the watcher is built with it below.
		count1_tv=(TextView) findViewById(R.id.count1);
		// Cached for the getColor calls made in onClick and in the watcher.
		resources=getResources();
		topic1_tv=(TextView) findViewById(R.id.topic1_tv);
		topic2_tv=(TextView) findViewById(R.id.topic2_tv);
		topic3_tv=(TextView) findViewById(R.id.topic3_tv);
		topic1_rv=(RelativeLayout) findViewById(R.id.topic1_rv);
		topic2_rv=(RelativeLayout) findViewById(R.id.topic2_rv);
		topic3_rv=(RelativeLayout) findViewById(R.id.topic3_rv);
		back_iv=(ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		titleTv.setText("申请退款");
		confirm_btn=(Button) findViewById(R.id.confirm_btn);
		problem_desc_edt=(EditText) findViewById(R.id.problem_desc_edt);
		problem_desc_edt.addTextChangedListener(new CheckTextWatcher(problem_desc_edt, count1_tv));
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Without extras order_sn stays null, and confirm then shows the order-number error
		// instead of sending.
		if(bundle!=null){
			order_sn=bundle.getString("order_sn");
			orderDetail=(OrderDetail) bundle.getSerializable("orderDetail");
		}
		// The third topic is shown only when the order has a non-empty broker mobile; without
		// orderDetail the layout's own visibility stays.
		if(orderDetail!=null){
			if(!Utility.isEmpty(orderDetail.getBroker_mobile())){
				topic3_tv.setVisibility(View.VISIBLE);
				topic3_rv.setVisibility(View.VISIBLE);
			}else{
				topic3_tv.setVisibility(View.GONE);
				topic3_rv.setVisibility(View.GONE);
			}
		}
		
	}
	protected void initView() {
		back_iv.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		topic1_rv.setOnClickListener(this);
		topic2_rv.setOnClickListener(this);
		topic3_rv.setOnClickListener(this);
	}
	 /**
	  * Makes the view focusable in touch mode first, because requestFocus does nothing on a view
	  * that cannot take focus.
	  */
	 public void requestFocus(final View view) {  
	        if (view != null) {  
	            view.setFocusable(true);  
	            view.setFocusableInTouchMode(true);  
	            view.requestFocus();  
	        }  
	    } 
	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}
	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}
	/**
	 * Created on the main thread during construction, so handleMessage runs on the UI thread.
	 * msg.obj is the response map passed to sendHttpPostRequest.
	 */
	private Handler refundMoneyHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog opened in refundMyMoney is dismissed whatever the outcome,
			// including a null result.
			cancleDialog();
			Map<String, String> result=(Map<String, String>) msg.obj;
			if(result!=null){
				String status=result.get(Constant.FIGO_STATUS);
				if(Constant.SUCCESS_STATUS.equals(status)){
					try{
						String bodyData=result.get(Constant.FIGO_BODY_DATA);
						if(!Utility.isEmpty(bodyData)){
							// Parses a single OrderDetail object, not a list.
							Type listTypes = new TypeToken<OrderDetail>() {}.getType();
				    		Gson gs = new Gson();
				    		OrderDetail orderDetail=gs.fromJson(bodyData, listTypes);
						    if(orderDetail!=null){
						    	// Earlier schedule screens are closed before the new one starts,
						    	// so only the updated order is left showing.
						    	finishAnyActivity();
						    	Bundle bundle=new Bundle();
						    	bundle.putSerializable("yyinfo", orderDetail);
						    	startActivityDefault(RefundMoneyActivity.this, OrderSheduleActivity.class, bundle);
						    	if(!Utility.isEmpty(result.get(Constant.FIGO_BODY_INFO))){
									ToastUtil.show(RefundMoneyActivity.this, result.get(Constant.FIGO_BODY_INFO));
								}
						       RefundMoneyActivity.this.finish();
						    }
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// On a success status this screen closes even when the body is empty or
					// parsing throws. Any other status only shows the server's info message.
					RefundMoneyActivity.this.finish();
				}else{
					ToastUtil.show(RefundMoneyActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	/**
	 * 
	 * @Description 申请退款
	 */
	public void refundMyMoney(String order_sn,String reason){
        // Network and then token are checked; each failure shows a toast and sends nothing. The
        // dialog is shown only when a request actually goes out.
        if(HttpUtil.isExistNetwork(this)){
        	String token=SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if(!Utility.isEmpty(token)){
				showDialog();
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("token",token));
				postParameters.add(new BasicNameValuePair("order_sn",order_sn));
				postParameters.add(new BasicNameValuePair("reason",reason));
				HttpUtil.newInstance().sendHttpPostRequest("/Api/Order/refund",postParameters, refundMoneyHandler);
			}else{
				ToastUtil.show(this, "请登陆后再试");
			}
        }else{
        	ToastUtil.show(this, "请打开网络后后再试");
       }
	}
	public void finishAnyActivity(){
		if(BaseApplication.activityList.size()>0){
			// Matches on the full class name and finishes every OrderSheduleActivity instance held
			// in the shared list.
			for (Activity activity : BaseApplication.activityList) {
				if("com.evmerix.xiangjian.activity.OrderSheduleActivity".equals(activity.getClass().getName().trim())){
					activity.finish();
				}
		    }
		}
	}
	/**
	 * 返回字符长度，ASCII字符算半个，其他字符算一个
	 */
	private long calculateLength(CharSequence c) {
		// Codes 1 to 126 add 0.5 and every other char adds 1, and the total is rounded half up.
		// For example, "ab中" gives 0.5+0.5+1 = 2, and "a" gives 0.5, which rounds to 1.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			}else{
				len++;
			}
		}
		return Math.round(len);
	}
	
	/**
	 * 显示已输入字数
	 * 
	 * @param comment_content
	 *            edittext
	 * @param mTextView
	*/
	private void setLeftCount(EditText comment_content,TextView mTextView) {
		// Shows rounded units used, against the literal 140 rather than MAX_COUNT.
		mTextView
				.setText(String.valueOf(getInputCount(comment_content))+"/"+"140");
	
	}
	/**
	 * 获取输入内容字数
	 */
	private long getInputCount(EditText comment_content) {
		return calculateLength(comment_content.getText().toString());
	}
   
    public class CheckTextWatcher implements TextWatcher{
    	EditText comment_content;
    	TextView mTextView;
		public  CheckTextWatcher(EditText comment_content,TextView mTextView){
			this.comment_content=comment_content;
			this.mTextView=mTextView;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The cursor is saved first, because the truncation loop deletes backwards from it.
			editStart = comment_content.getSelectionStart();
			editEnd = comment_content.getSelectionEnd();
			// Detached so that its own setText below does not call this method again recursively.
			comment_content.removeTextChangedListener(this);
				while( calculateLength(s.toString()) > MAX_COUNT ) { // 当输入字符个数超过限制的大小时，进行截断操作
					// Deletes the char before the cursor plus any selected range. For example, 281
					// ASCII chars count 140.5, which rounds to 141, so the last typed char is
					// removed and the count returns to 140.
					s.delete(editStart-1, editEnd);
					editStart--;
					editEnd--;
				}
			// Re-sets the text and puts the cursor back at the position adjusted by the loop.
			comment_content.setText(s);
			comment_content.setSelection(editStart);
			comment_content.addTextChangedListener(this);
			setLeftCount(comment_content,mTextView);
			
			// Any typed text clears every highlight and sets the selection to 0. If the user later
			// erases it, no topic remains chosen and confirm shows the reason prompt.
			if(comment_content.getText().toString().length()>0){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem=0;
			}
			

		}
		
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
    	
    }
		/**
		 * Outer-class fields that afterTextChanged overwrites on every call; they are only valid
		 * within one call.
		 */
		private int editStart; // 光标开始位置
		private int editEnd; // 光标结束位置

	
}
