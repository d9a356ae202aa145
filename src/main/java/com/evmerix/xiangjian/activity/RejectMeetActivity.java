/*
 * Lets the user decline a meeting on an order by choosing one of three preset reasons or typing a
 * reason, then posts that reason to the server. onCreate binds the views and reads the order
 * number from the intent extras, and only then does initView attach the click listeners. The topic
 * taps and the text watcher share currentSelectItem: choosing a topic empties the text box, and
 * typing non-empty text clears every topic highlight. Confirm takes the reason from getReason and
 * sends it through rejectMeeting. The reply lands in rejectMeetingHandler, which on success closes
 * open schedule screens, opens OrderSheduleStuActivity with the returned order details and
 * finishes this screen.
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

public class RejectMeetActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView back_iv;
	private Button confirm_btn;
	private TextView titleTv,topic1_tv,topic2_tv,topic3_tv;
	private RelativeLayout topic1_rv,topic2_rv,topic3_rv;
	/**
	 * Cached in findViewById and used for getColor whenever the topic highlights change.
	 */
	private Resources resources;
	private EditText problem_desc_edt;
	/**
	 * Read from the "order_sn" extra; it stays null when the intent has no extras, and confirm
	 * then shows a toast instead of sending.
	 */
	private String order_sn;
	/**
	 * Shows the weighted length of the typed reason as count/140, refreshed by CheckTextWatcher
	 * after each edit.
	 */
	private TextView count1_tv;
    /**
     * Cap in weighted units from calculateLength: 140 non-ASCII characters or 280 ASCII ones.
     */
    private static final int MAX_COUNT = 140;  
    /**
     * Index of the chosen topic: 1 to 3, or 0 for none. It starts at 1, so the first reason is the
     * default (as in RefundMoneyActivity) until another topic is tapped or text is typed.
     * getReason only falls back to a topic label when the text box is empty.
     */
    private int currentSelectItem = 1;
    /**
     * Each topic's flag flips on every tap of that topic. Whether a tap selects or clears the
     * topic follows currentSelectItem.
     */
    private boolean topic1_select = true;
    private boolean topic2_select = true;
    private boolean topic3_select = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_reject_meet);
		// findViewById must run first, because initView registers listeners on the views it binds.
		findViewById();
		initView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.confirm_btn:
			// Both checks must pass before any request: a missing order number, or an empty reason
			// (no text and currentSelectItem 0), only shows a toast.
			if(!Utility.isEmpty(order_sn)){
				if(!Utility.isEmpty(getReason())){
					rejectMeeting(order_sn, getReason());
				}else{
					ToastUtil.show(RejectMeetActivity.this, "请输入您的拒绝约见原因");
				}
			}else{
				ToastUtil.show(RejectMeetActivity.this, "订单编号错误");
			}
			
			break;
		case R.id.topic1_rv:
			// The default 1 is not highlighted, so a first tap (flag still true) selects it.
			if(topic1_select || currentSelectItem != 1){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				currentSelectItem = 1;
				// Clearing the text fires afterTextChanged, but for an empty box that watcher
				// leaves currentSelectItem as it was set just above; the same holds in every topic
				// branch.
				problem_desc_edt.setText("");
				topic1_select = false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				// 0 means no topic, so getReason returns an empty string unless text is typed.
				currentSelectItem = 0;
				problem_desc_edt.setText("");
				topic1_select = true;
			}
			
			break;
		case R.id.topic2_rv:
			// This tests only currentSelectItem: tapping the selected topic clears it, and a tap
			// in any other state selects it.
			if(currentSelectItem != 2){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				currentSelectItem = 2;
				problem_desc_edt.setText("");
				topic2_select = false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				currentSelectItem = 0;
				problem_desc_edt.setText("");
				topic2_select = true;
			}
			
			break;
		case R.id.topic3_rv:
			if(currentSelectItem != 3){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));	
				currentSelectItem = 3;
				problem_desc_edt.setText("");
				topic3_select = false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				currentSelectItem = 0;
				problem_desc_edt.setText("");
				topic3_select = true;
			}
			break;
		default:
			break;
		}
	}

	public String getReason(){
		// Example: with topic 2 selected and no text, this returns topic2_tv's label; after "late"
		// is typed, the watcher has already set currentSelectItem to 0, so the result is "late".
		if(!Utility.isEmpty(problem_desc_edt.getText().toString())){
			return problem_desc_edt.getText().toString();
		}else{
			// Index 0, or any value outside 1 to 3, yields an empty string, which onClick treats
			// as no reason.
			return currentSelectItem==1?topic1_tv.getText().toString():(currentSelectItem==2?topic2_tv.getText().toString():(currentSelectItem==3?topic3_tv.getText().toString():""));
		}
	}

	/**
	 * Overloads Activity.findViewById with no arguments to bind every view, attach the length
	 * watcher and read the order number; the lookups need the layout set by setContentView first.
	 */
	protected void findViewById() {
		count1_tv = (TextView) findViewById(R.id.count1);
		resources = getResources();
		topic1_tv = (TextView) findViewById(R.id.topic1_tv);
		topic2_tv = (TextView) findViewById(R.id.topic2_tv);
		topic3_tv = (TextView) findViewById(R.id.topic3_tv);
		
		topic1_rv = (RelativeLayout) findViewById(R.id.topic1_rv);
		topic2_rv = (RelativeLayout) findViewById(R.id.topic2_rv);
		topic3_rv = (RelativeLayout) findViewById(R.id.topic3_rv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("拒绝约见");
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		problem_desc_edt = (EditText) findViewById(R.id.problem_desc_edt);
		// count1_tv is looked up at the top of this method, so the watcher is built with the
		// counter view in place.
		problem_desc_edt.addTextChangedListener(new CheckTextWatcher(problem_desc_edt,count1_tv));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			order_sn = bundle.getString("order_sn");
		}
	}
	
	/**
	 * Inner, non-static class, so it can reset the enclosing activity's topic views and
	 * currentSelectItem.
	 */
	public class CheckTextWatcher implements TextWatcher{  
        EditText comment_content;  
        TextView mTextView;  
        public CheckTextWatcher(EditText comment_content,TextView mTextView){  
            this.comment_content=comment_content;  
            this.mTextView=mTextView;  
        }  
        private int editStart ;    
        private int editEnd ;   
        @Override  
        public void afterTextChanged(Editable s) {  
            // The selection is read before trimming; the loop deletes the character just before
            // the cursor until the text fits, so overflow is cut from the most recently inserted
            // text.
            editStart = comment_content.getSelectionStart();    
            editEnd = comment_content.getSelectionEnd();   
            // Detached while the text is rewritten, because setText below would otherwise call
            // afterTextChanged again from inside itself.
            comment_content.removeTextChangedListener(this);   
            // Example: 281 ASCII characters weigh 140.5, which rounds to 141, so one character is
            // removed and 280 remain, weighing 140.
            while (calculateLength(s.toString()) > MAX_COUNT) {   
                s.delete(editStart - 1, editEnd);   
                editStart--;    
                editEnd--;   
            }   
            comment_content.setText(s);    
            // Puts the cursor back where trimming left it, since setText resets the selection.
            comment_content.setSelection(editStart);   
            comment_content.addTextChangedListener(this);    
              
            // The counter is refreshed after trimming, so it shows at most 140.
            setLeftCount(comment_content,mTextView);  
            // Any typed text overrides a preset choice: all topics lose their highlight and
            // currentSelectItem becomes 0, while the topic select flags are left as they were.
            if(comment_content.getText().toString().length()>0){
            	topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));	
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));	
				currentSelectItem = 0;
            }
        }  
          
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
          
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
        }  
          
    }  
	
	  /** 
     * 计算内容的字数，一个汉字=两个英文字母，结果四舍五入
     */  
    private long calculateLength(CharSequence c) {   
        double len = 0;  
        // Each UTF-16 char is weighed on its own: codes 1 to 126 add 0.5, and everything else (0,
        // 127, CJK, each half of a surrogate pair) adds 1. Example: "a中" gives 0.5 + 1 = 1.5,
        // which rounds to 2.
        for (int i = 0; i < c.length(); i++) { 
        	int tmp = (int) c.charAt(i);   
            if (tmp > 0 && tmp < 127) {   
                len += 0.5;  
            } else {   
                len ++;  
            }   
        }   
        return Math.round(len);  
    }  
    
    private void setLeftCount(EditText comment_content,TextView mTextView) {  
        // Writes the weighted count used, not the count left, so "ab中" shows "2/140"; this 140 is
        // written out here apart from MAX_COUNT.
        mTextView.setText(String.valueOf((getInputCount(comment_content)))+"/140");  
      
    }  
    private long getInputCount(EditText comment_content) {  
        return calculateLength(comment_content.getText().toString());   
    }  

	protected void initView() {
		// One listener serves the back arrow, confirm and the three topic rows; onClick tells them
		// apart by view id.
		back_iv.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		
		topic1_rv.setOnClickListener(this);
		topic2_rv.setOnClickListener(this);
		topic3_rv.setOnClickListener(this);
	}


	/**
	 * Makes the view focusable in touch mode before asking for focus; a null view is ignored.
	 */
	public void requestFocus(View view) {
		if(view != null){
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
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so HttpUtil replies are handled on the UI thread.
     */
    private Handler rejectMeetingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog opened in rejectMeeting is closed first, for every reply,
			// failures included.
			cancleDialog();
			// The cast expects HttpUtil to post a Map of response fields; a null map ends handling
			// with no message.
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
							OrderDetail orderDetail = gs.fromJson(
									bodyData, listTypes);
							if (orderDetail != null) {
								// Existing schedule screens are finished before the new one
								// starts, so only instances opened earlier are closed and the
								// fresh one shows the returned details.
								finishAnyActivity();
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", orderDetail);
								startActivityDefault(RejectMeetActivity.this,
										OrderSheduleStuActivity.class, bundle);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs on every success status, even with an empty body or unparsable data, so
					// a successful rejection always closes this screen.
					finish();
				} else {
					// Concatenating with "" hands the toast a String even when the info field is
					// absent.
					ToastUtil.show(RejectMeetActivity.this, "" + result.get(Constant.FIGO_BODY_INFO));
				}

			}
		}
	};
    
	public void rejectMeeting(String order_sn,String reason){
        // Checks run in order, network first and then a stored login token; if either is missing,
        // a toast is shown and nothing is sent.
        if (HttpUtil.isExistNetwork(this)) {
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            if (!Utility.isEmpty(token)) {
            	// The dialog shown here is closed by rejectMeetingHandler when the reply arrives.
            	showDialog();
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("token",token));
                postParameters.add(new BasicNameValuePair("order_sn",order_sn));
                postParameters.add(new BasicNameValuePair("reason", reason));
                // Posts token, order_sn and reason as form fields; the reply is delivered to
                // rejectMeetingHandler.
                HttpUtil.newInstance().sendHttpPostRequest("/Api/Order/reject", postParameters, rejectMeetingHandler);
            }else{
            	ToastUtil.show(RejectMeetActivity.this, "请登陆后再试");
            }
        }else{
        	ToastUtil.show(this, "请打开网络后后再试");
        }
	}
	
	public void finishAnyActivity(){
		if(BaseApplication.activityList.size()>0){
			for(Activity activity:BaseApplication.activityList){
				// Matches by exact fully qualified class-name strings, so renaming or moving
				// either class stops it from being closed here.
				if("com.evmerix.xiangjian.activity.JJRSheduleStuActivity".equals(activity.getClass().getName().trim())
						||"com.evmerix.xiangjian.activity.OrderSheduleStuActivity".equals(activity.getClass().getName().trim())){
					activity.finish();
				}
			}
		}
	}
}
