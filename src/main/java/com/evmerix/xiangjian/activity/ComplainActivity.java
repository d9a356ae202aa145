/*
 * Lets a user file a complaint about a tutor for one order and then returns to the order's
 * schedule screen. The reason is either typed text, up to MAX_COUNT weighted characters, or the
 * label of one of three topic rows. Typing deselects any topic, and choosing a topic clears the
 * text. currentSelectItem is the state the click handler, the text watcher and getReason share.
 * Confirm posts the order number and reason through HttpUtil, and complainTeacherHandler handles
 * the reply. Back, the Back key and a successful reply all open OrderSheduleActivity with the same
 * order detail.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 返回时跳回到课程安排详情
 * 
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back_iv;
	private Button confirm_btn;
	private EditText problem_desc_edt;
	private TextView titleTv;
	private TextView count1_tv;
	/**
	 * Read from the launching intent's extras. Confirm refuses to send while it is empty.
	 */
	private String order_sn;
	/**
	 * Limit in the weighted units of calculateLength, so 140 allows up to 280 ASCII characters or
	 * 140 other characters.
	 */
	private static final int MAX_COUNT = 140;
	private RelativeLayout	topic1_rv,topic2_rv,topic3_rv;
	private TextView topic1_tv,topic2_tv,topic3_tv;
	/**
	 * 0 means no topic is highlighted, and 1 to 3 name the highlighted row. getReason uses it only
	 * when the text box is empty.
	 */
	private int currentSelectItem = 0;
	private Resources resources;
	private boolean topic1_select = true;
	private boolean topic2_select = true;
	private boolean topic3_select = true;
	/**
	 * Arrives under the extras key "orderDetail" but is handed back to OrderSheduleActivity under
	 * "yyinfo". It may be null.
	 */
	private OrderDetail orderDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complain_meet);
		findViewById();
		initView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Bundle orderSheduleBundle = new Bundle();
			orderSheduleBundle.putSerializable("yyinfo", orderDetail);
			startActivityDefault(this, OrderSheduleActivity.class, orderSheduleBundle);
			finish();
			break;
		case R.id.topic1_rv:
			// Tapping an unselected row highlights it, dims the other two and empties the text
			// box, so the row's label becomes the reason. Tapping the highlighted row again dims
			// all three. The empty text does not trigger the watcher's reset, because that only
			// runs for non-empty text.
			if(currentSelectItem != 1){
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem = 1;
				problem_desc_edt.setText("");
				topic1_select = false;
			}else{
				topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem = 0;
				problem_desc_edt.setText("");
				topic1_select = true;
			}
			break;
		case R.id.topic2_rv:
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
		case R.id.confirm_btn:
			// The order number is checked before the reason, so a missing order number shows its
			// own toast even when a reason is present.
			if(!Utility.isEmpty(order_sn)){
				if (!Utility.isEmpty(getReason())) {
					complainTeacher(order_sn, getReason());
				}else {
					ToastUtil.show(ComplainActivity.this, "请输入您的投诉原因");
				}
			}else{
				ToastUtil.show(ComplainActivity.this, "订单编号错误");
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Typed text always takes precedence. With no text, the chosen topic supplies its label, and
	 * with none chosen it returns "". Confirm then shows the "enter a reason" toast.
	 */
	public String getReason(){
		if (!Utility.isEmpty(problem_desc_edt.getText().toString())) {
			return problem_desc_edt.getText().toString();
		}else{
			if(currentSelectItem == 1){
				return topic1_tv.getText().toString();
			}else{
				if(currentSelectItem == 2){
					return topic2_tv.getText().toString();
				}else{
					if(currentSelectItem == 3){
						return topic3_tv.getText().toString();
					}else{
						return "";
					}
				}
			}
		}
	}
	
	protected void findViewById() {
		count1_tv = (TextView) findViewById(R.id.count1);
		resources = getResources();
		topic1_rv = (RelativeLayout) findViewById(R.id.topic1_rv);
		topic2_rv = (RelativeLayout) findViewById(R.id.topic2_rv);
		topic3_rv = (RelativeLayout) findViewById(R.id.topic3_rv);
		
		topic1_tv = (TextView) findViewById(R.id.topic1_tv);
		topic2_tv = (TextView) findViewById(R.id.topic2_tv);
		topic3_tv = (TextView) findViewById(R.id.topic3_tv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("投诉导师");
		// Topics are wired to clicks in initView, which must run after this method has assigned
		// every view.
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		problem_desc_edt = (EditText) findViewById(R.id.problem_desc_edt);
		// The watcher enforces the length limit and keeps count1_tv showing the weighted count as
		// "n/140".
		problem_desc_edt.addTextChangedListener(new CheckTextWatcher(problem_desc_edt, count1_tv));
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, both order_sn and orderDetail stay null, and confirm then reports a bad
		// order number.
		if(bundle != null){
			order_sn = bundle.getString("order_sn");
			orderDetail = (OrderDetail) bundle.getSerializable("orderDetail");
		}
		// The third topic is shown only when the order has a broker mobile number. With a null
		// orderDetail, its visibility stays as the layout sets it.
		if(orderDetail != null){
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
	 * 获取焦点
	 * @param view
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
	 * 投诉导师
	 * @param order_sn 订单编号
	 * @param reason   投诉原因
	 */
	public void complainTeacher(String order_sn,String reason){
		// Network is checked before the stored token. If either is missing, only a toast is shown
		// and nothing is sent.
		if(HttpUtil.isExistNetwork(ComplainActivity.this)){
			String token = SharedPrefrenceUtil.getTokenInfo(ComplainActivity.this.figo_sp);
			if(!Utility.isEmpty(token)){
				showDialog();
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("token",token));
				postParameters.add(new BasicNameValuePair("order_sn",order_sn));
				postParameters.add(new BasicNameValuePair("reason",reason));
				// The reply arrives later on complainTeacherHandler, and that handler closes the
				// dialog opened above.
				HttpUtil.newInstance().sendHttpPostRequest("/Api/Order/complain", postParameters, complainTeacherHandler);
			}else{
				ToastUtil.show(ComplainActivity.this, "请登陆后再试");
			}
		}else{
			ToastUtil.show(ComplainActivity.this, "请打开网络后后再试");
		}
	}
	
	@SuppressWarnings("rawtypes")
	private Handler complainTeacherHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed first, so it also closes when the reply map is null, in which
			// case nothing else happens.
			cancleDialog();
			Map map = (Map)msg.obj;
			if(map != null){
				String status = (String) map.get(Constant.FIGO_STATUS);
				if(Constant.SUCCESS_STATUS.equals(status)){
					ToastUtil.show(ComplainActivity.this, "投诉成功");
					Bundle orderSheduleBundle = new Bundle();
					orderSheduleBundle.putSerializable("yyinfo", orderDetail);
					startActivityDefault(ComplainActivity.this, OrderSheduleActivity.class, orderSheduleBundle);
					finish();
				}else{
					// On failure, the server's message from the body info field is shown as the
					// toast.
					ToastUtil.show(ComplainActivity.this, (String)map.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	
	   /**
     * 计算输入内容的长度
     * ASCII字符算作0.5个字符,其他字符算作1个字符
     * @param c
     * @return
     */
    private long calculateLength(CharSequence c) {
        // ASCII codes 1 to 126 add 0.5 and every other character adds 1, and the total is rounded
        // half up. For example, "ab" plus one Chinese character gives 0.5+0.5+1 = 2, and "abc"
        // gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    public class CheckTextWatcher implements TextWatcher {

        EditText comment_content;
        TextView mTextView;
        private int editStart;
        private int editEnd;

        public CheckTextWatcher(EditText comment_content, TextView mTextView) {
            this.comment_content = comment_content;
            this.mTextView = mTextView;
        }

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
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = comment_content.getSelectionStart();
            editEnd = comment_content.getSelectionEnd();
            // The watcher is detached while it edits and resets the text, so that its own setText
            // does not call afterTextChanged again.
            comment_content.removeTextChangedListener(this);
            // Each pass deletes the character before the cursor, together with any selection, and
            // moves the cursor back by one. For example, 281 ASCII characters weigh 140.5, which
            // rounds to 141, so one character is removed to reach 140.
            while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            comment_content.setText(s);
            // The cursor is restored to the point where the trimmed input ended, since setText
            // would otherwise move it.
            comment_content.setSelection(editStart);
            comment_content.addTextChangedListener(this);
            /** 设置当前输入的长度 */
            setLeftCount(comment_content,mTextView);
            
            // Any typed text clears the topic highlight and sets currentSelectItem to 0, so the
            // typed text is what getReason returns.
            if(comment_content.getText().toString().length() > 0){
            	topic1_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic2_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic3_rv.setBackgroundResource(R.drawable.rv_gradient_bg_black);
				topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
				topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
				currentSelectItem = 0;
            }
        }

    }

    private void setLeftCount(EditText comment_content,TextView mTextView) {
        // Shows the weighted length from calculateLength, not the raw character count.
        mTextView
                .setText(new StringBuilder()
                        .append(String.valueOf(getInputCount(comment_content)))
                        .append("/"+MAX_COUNT).toString());
    }

    private long getInputCount(EditText comment_content) {
        return calculateLength(comment_content.getText().toString());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean wasHandled = true;
    	// Back is handled only on key down, and it opens the schedule screen with the order detail
    	// rather than just closing. Other keys go to the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    		Bundle orderSheduleBundle = new Bundle();
			orderSheduleBundle.putSerializable("yyinfo", orderDetail);
			startActivityDefault(this, OrderSheduleActivity.class, orderSheduleBundle);
			finish();
    	} else {
    		wasHandled = super.onKeyDown(keyCode, event);
        } 
    	return wasHandled;
    }
}
