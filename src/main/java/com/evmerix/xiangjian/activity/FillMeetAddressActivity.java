/*
 * Lets a user set the meeting time and place for one order, submit them to the server, and then go
 * back to a schedule screen. The launching intent supplies the order serial, a source flag and the
 * order detail, which fill in the time text and the address box. Tapping the time opens a
 * wheel-picker dialog. A list of often-used addresses is loaded from cache and/or the server.
 * Submitting checks the fields and posts them with the stored token; a successful reply is parsed
 * into a new order, which restarts JJRSheduleStuActivity or OrderSheduleStuActivity. The back
 * button and the Back key take the same return path but carry the order unchanged.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.AddressAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OfterAddress;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.DateUtil;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *@Description:填写见面地址和时间
 */
public class FillMeetAddressActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Pulling the header down asks the server for the address list again; the footer is hidden and
	 * only reports completion.
	 */
	private PullToRefreshView mPullToRefreshView;

	private ImageView back_iv;
	/**
	 * 见面时间
	 */
	private TextView meet_time_tv;

	/**
	 * 见面地址
	 */
	private EditText meet_address_edt;

	private TextView done_tv;

	private ListView listview;

	/**
	 * Created again on each selectDate call; the dialog's confirm listener reads the chosen time
	 * back from this instance.
	 */
	private WheelMain wheelMain;

	private AddressAdapter addressAdapter;

	/**
	 * Order read from the intent; both back paths hand it back to the schedule page under the key
	 * "yyinfo".
	 */
	private OrderDetail orderDetail = null;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Read from the "order_sn" intent extra; sendOrderQequest refuses to post while it is empty.
	 */
	private String order_sn;
	/**
	 * Set only when a picked time is later than now; if it is still empty at submit, it is derived
	 * from the displayed text through DateUtil.getTime, so a time prefilled from the order is sent
	 * too.
	 */
	private String currrentTimeSeconds;//当前选择的时间
	/**
	 * Holds the "isFromJJR" extra; only the exact string "true" makes JJRSheduleStuActivity the
	 * return target, and any other value, null included, picks OrderSheduleStuActivity.
	 */
	private String isfromJJR = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fill_meet_address_info);
		// Must run before initView, which sets listeners on the views found here; it also reads
		// the intent and prefills the fields.
		findViewById();
		initView();
		// Runs after the list view is assigned, because cached addresses may be shown at once.
		sendGetAddressQuest();//发送网络请求获取地址信息
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				Bundle bundle = new Bundle();
				bundle.putSerializable("yyinfo",orderDetail);

				// Finishes any open schedule screen before starting a new one, so the old one does
				// not stay behind the new screen that carries the bundle.
				finishAnyActivity();
				if("true".equals(isfromJJR)){
					startActivityDefault(FillMeetAddressActivity.this,JJRSheduleStuActivity.class,bundle);
				}else{
					startActivityDefault(FillMeetAddressActivity.this, OrderSheduleStuActivity.class,bundle);
				}

				finish();
				break;
			case R.id.done_tv://完成，提交
				requestMeetTimeAndAddressInfo();
			break;
			case R.id.meet_time_edt:
				selectDate();
			break;
		}
	}

	/**
	 * 更新约见时间和地址
	 */
	public void requestMeetTimeAndAddressInfo() {
		if(HttpUtil.isExistNetwork(FillMeetAddressActivity.this)){
			// The time passed here is the trimmed display text; sendOrderQequest uses it only for
			// its empty check and posts currrentTimeSeconds instead.
			sendOrderQequest("/Api/Order/update",order_sn, meet_time_tv.getText().toString().trim(),
					meet_address_edt.getText().toString().trim(),baseJsonHttpResponseHandler);
		}else{
			ToastUtil.show(FillMeetAddressActivity.this,"请打开网络后再试");
		}
	}

	/**
	 * 选择时间
	 */
	public void selectDate(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		//设置当前时间
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker starts from the shown time only when the text holds both ':' and '-' and
		// parses into five ints; otherwise it starts today at 00:00.
		if(!Utility.isEmpty(meet_time_tv.getText().toString())){
			if(meet_time_tv.getText().toString().contains(":")&&meet_time_tv.getText().toString().contains("-")){
				int dateArray [] = DateUtil.parseTime(meet_time_tv.getText().toString());
				if(dateArray != null && dateArray.length == 5){
					// The month is lowered by one because Calendar months are zero-based, so a
					// parsed month of 3 becomes 2, which Calendar treats as March.
					wheelMain.initDateTimePicker(dateArray[0], dateArray[1] - 1, dateArray[2], dateArray[3], dateArray[4]);
				}else{
					wheelMain.initDateTimePicker(year, month, day, 0, 0);
				}
			}else{
				wheelMain.initDateTimePicker(year, month, day, 0, 0);
			}
		}else{
			wheelMain.initDateTimePicker(year, month, day, 0, 0);
		}
		new AlertDialog.Builder(this).setTitle("见面时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try{
                                    // The picked time is kept only if it is later than
                                    // System.currentTimeMillis, compared as decimal strings; for
                                    // strings with equal digit counts this matches numeric order.
                                    String timeString = DateUtil.getTime(wheelMain.getTime());
									if(!Utility.isEmpty(timeString)){
										if((""+Long.parseLong(timeString)).compareTo(""+System.currentTimeMillis())>0){
											// The shown text is made by DateUtil.getStrTime from
											// the same converted value; any exception during
											// conversion leaves the field and the stored time
											// unchanged.
											meet_time_tv.setText(DateUtil.getStrTime(DateUtil.getTime(wheelMain.getTime())));
											currrentTimeSeconds = timeString;

										}else{
											// A past time is neither stored nor shown; only the toast is given.
											ToastUtil.show(FillMeetAddressActivity.this, "请选择合法的约见时间");
										}
									}}catch (Exception e){

								}}}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

	public void getSeconds(){
	}

	/**
	 * 填写界面相关信息
	 */
	public void fillPageInfo(OrderDetail orderDetail){
		if(orderDetail != null){
			OrderDetail.Order order = orderDetail.getOrder();
			if(order != null){
				if(!Utility.isEmpty(order.getMeet_time())){
					//判断是否合法
					if(order.getMeet_time().length()>3){
						if(order.getMeet_time().contains(":")&&order.getMeet_time().contains("-")){
							// When the text has both ':' and '-', its last three characters are
							// cut, so a trailing seconds part such as ":45" is dropped and the
							// text ends at minutes.
							meet_time_tv.setText(order.getMeet_time().substring(0,order.getMeet_time().length()-3));
						}else{
							meet_time_tv.setText(order.getMeet_time());
						}
					}else{
						ToastUtil.show(FillMeetAddressActivity.this,"见面时间错误");
					}
				}else{
					meet_time_tv.setHint("请编辑见面时间信息");
				}
				if(!Utility.isEmpty(order.getMeet_place())){
					// This placeholder is shown only as a hint, so the box stays empty and submit
					// is rejected until a real place is typed.
					if("待导师确认".equals(order.getMeet_place())){
						meet_address_edt.setHint(order.getMeet_place());
					}else{
						meet_address_edt.setText(order.getMeet_place());
					}
				}else{
					meet_address_edt.setHint("请编辑见面地址信息");
				}
			}
		}
	}

	protected void findViewById() {
      mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
      mPullToRefreshView.setOnHeaderRefreshListener(this);
      mPullToRefreshView.setOnFooterRefreshListener(this);
	  // The footer is hidden, so only the header pull is in use.
	  mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	  mPullToRefreshView.footerViewNotVisible(false);
	  back_iv = (ImageView)findViewById(R.id.btn_back);
	  titleTv = (TextView)findViewById(R.id.title);
	  titleTv.setText("填写见面时间地点");
	  meet_time_tv = (TextView)findViewById(R.id.meet_time_edt);
	  meet_address_edt = (EditText)findViewById(R.id.meet_address_edt);
	  done_tv = (TextView)findViewById(R.id.done_tv);
	  Intent intent = getIntent();
      if(intent != null){
		  isfromJJR = intent.getStringExtra("isFromJJR");
		  order_sn = intent.getStringExtra("order_sn");
		  orderDetail= (OrderDetail)intent.getSerializableExtra("orderDetail");
		  // Called only here, after the time and address views have been found.
		  fillPageInfo(orderDetail);
	  }
		listview = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Both branches build a fresh adapter over the given list, then recompute the list view's
	 * height from its rows so that all entries are laid out.
	 */
	public void fillData(ArrayList<String> list){
		if (addressAdapter == null) {
			addressAdapter = new AddressAdapter(FillMeetAddressActivity.this,R.layout.address_item, list,
					new int[] { R.id.iv, R.id.title_tv,R.id.execute_yy_tv, R.id.meet_time,
							R.id.meet_comment_tv, R.id.strom_iv,
							R.id.title_tv2,R.id.detail_tv, R.id.time });
			listview.setAdapter(addressAdapter);
			Utility.setListViewHeightBasedOnChildren(listview);
		} else {
			addressAdapter = new AddressAdapter(FillMeetAddressActivity.this,R.layout.address_item, list,
					new int[] { R.id.iv, R.id.title_tv,R.id.execute_yy_tv, R.id.meet_time,
							R.id.meet_comment_tv, R.id.strom_iv,
							R.id.title_tv2,R.id.detail_tv, R.id.time });
			listview.setAdapter(addressAdapter);
			addressAdapter.notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(listview);
		}
	}

	/**
	 * Replaces whatever is in the address box with the given text.
	 */
	public void selectAddress(String address){
		meet_address_edt.setText(address);
	}

	protected void initView() {
	  back_iv.setOnClickListener(this);
      done_tv.setOnClickListener(this);
	  meet_time_tv.setOnClickListener(this);
	}


	/**
	 * 设置焦点
	 * @param view
	 */
	public void requestFocus(View view){
		// The view is made focusable, also in touch mode, first, because requestFocus does nothing
		// on a view that cannot take focus.
		if(view != null){
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	/**
	 * This screen has no phone or validation-code field, so none is supplied.
	 */
	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void sendOrderQequest(String url,String order_sn,String meet_time,String meet_place,
			Handler baseJsonHttpResponseHandler){
		// The checks run in a fixed order (order serial, then time, then place); the first empty
		// one shows its toast and nothing is sent.
		if(Utility.isEmpty(order_sn)){
			ToastUtil.show(FillMeetAddressActivity.this,"订单编号错误");
		}else if(Utility.isEmpty(meet_time)){
			ToastUtil.show(FillMeetAddressActivity.this,"请输入见面时间信息");
		}else if(Utility.isEmpty(meet_place)){
			ToastUtil.show(FillMeetAddressActivity.this,"请输入见面地点信息");
		}else{
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if(!Utility.isEmpty(token)){
				// The progress dialog opened here is closed by baseJsonHttpResponseHandler when
				// the reply arrives.
				showDialog();
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("order_sn", order_sn));
				if(Utility.isEmpty(currrentTimeSeconds)){
					currrentTimeSeconds = DateUtil.getTime(meet_time_tv.getText().toString().trim());
				}
				postParameters.add(new BasicNameValuePair("meet_time", currrentTimeSeconds+""));
				postParameters.add(new BasicNameValuePair("token",token));
				postParameters.add(new BasicNameValuePair("meet_place", meet_place));
				HttpUtil.newInstance().sendHttpPostRequest(url,postParameters ,baseJsonHttpResponseHandler);
			}else{
				ToastUtil.show(FillMeetAddressActivity.this,"请登录后再试");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//点击Back键，返回日程页面
	     // Acts only on the key-down of Back, then still returns the result of the default
	     // handling.
	     if (keyCode == KeyEvent.KEYCODE_BACK
	         && event.getAction() == KeyEvent.ACTION_DOWN) {

			 Bundle bundle = new Bundle();
			 bundle.putSerializable("yyinfo",orderDetail);
			 finishAnyActivity();
			 if("true".equals(isfromJJR)){
				 startActivityDefault(FillMeetAddressActivity.this, JJRSheduleStuActivity.class,bundle);
			 }else{
				 startActivityDefault(FillMeetAddressActivity.this, OrderSheduleStuActivity.class,bundle);
			 }

			 finish();
	     }
	     return super.onKeyDown(keyCode, event);
	}

	public void finishAnyActivity() {
		// Matches on full class names and finishes every running instance of either schedule
		// screen.
		if(BaseApplication.activityList.size()>0){
			String activityName = "";
			for (Activity activity : BaseApplication.activityList) {
				activityName = activity.getClass().getName().trim();
				if ("com.evmerix.xiangjian.activity.JJRSheduleStuActivity".equals(activityName)
						|| "com.evmerix.xiangjian.activity.OrderSheduleStuActivity".equals(activityName)) {
					activity.finish();
				}
			}
		}
	}

	public void sendGetAddressQuest(){
		if(HttpUtil.isExistNetwork(FillMeetAddressActivity.this)){
			// When this flag is set the cache is skipped; otherwise cached addresses are shown
			// first and then refreshed from the server. When offline, only the cache is used, or a
			// toast if nothing is cached.
			if(SharedPrefrenceUtil.getOftenAddress(figo_sp)){
				getAddressList("/Api/Index/address", addressHttpResponseHandler);
			}else{
				OfterAddress ofterAddress = SharedPrefrenceUtil.getAddressInfo(figo_sp);
				if(ofterAddress != null){
					fillData(ofterAddress);
					getAddressList("/Api/Index/address", addressHttpResponseHandler);
				}else{
					getAddressList("/Api/Index/address", addressHttpResponseHandler);
				}
			}
		}else{
			OfterAddress ofterAddress = SharedPrefrenceUtil.getAddressInfo(figo_sp);
			if(ofterAddress != null){
				fillData(ofterAddress);
			}else{
				ToastUtil.show(FillMeetAddressActivity.this,"请打开网络后再试");
			}
		}
	}

	//请求网络获取常用地址列表
	public void getAddressList(String url,Handler baseJsonHttpResponseHandler){
		// A GET request with no parameters; the reply is delivered to the given handler.
		HttpUtil.newInstance().sendHttpGetRequest(url,new Object[]{} ,baseJsonHttpResponseHandler);
	}

	/**
	 * A null address object is ignored, which leaves the list as it was.
	 */
	public void fillData(OfterAddress ofterAddress){
		if(ofterAddress != null){
			ArrayList<String> list = ofterAddress.getList();
			fillData(list);
		}
	}

	private Handler baseJsonHttpResponseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed before anything else, so it also goes away when the
			// reply is empty or fails.
			cancleDialog();
			@SuppressWarnings("unchecked")
			Map<String,String> resultMap = (Map<String,String>)msg.obj;
			if(resultMap != null ){
				if(Utility.isEmpty(resultMap.get(Constant.FIGO_STATUS))){

				}else{
					String status = resultMap.get(Constant.FIGO_STATUS);
					if(Constant.SUCCESS_STATUS.equals(status)){
						// Despite its name, this string is the JSON body of the updated order, and
						// it is parsed as an OrderDetail.
						String order_sn = resultMap.get(Constant.FIGO_BODY_DATA);
						if(!Utility.isEmpty(order_sn)){
							try{
								Type listTypes = new TypeToken<OrderDetail>() {}.getType();
								Gson gs = new Gson();
								OrderDetail orderDetail = gs.fromJson(order_sn, listTypes);
								//传递新的实体类，返回日程页面
								if(orderDetail != null){
									Bundle bundle = new Bundle();
									bundle.putSerializable("yyinfo",orderDetail);
									// Follows the same return path as the back button, but carries
									// the order from the server instead of the one received on
									// launch.
									finishAnyActivity();
									if("true".equals(isfromJJR)){
										startActivityDefault(FillMeetAddressActivity.this,JJRSheduleStuActivity.class,bundle);
									}else{
										startActivityDefault(FillMeetAddressActivity.this, OrderSheduleStuActivity.class,bundle);
									}

									finish();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}else{
						// For any status other than success, the server's info message is shown as
						// it is.
						ToastUtil.show(FillMeetAddressActivity.this,resultMap.get(Constant.FIGO_BODY_INFO));
					}
				}
			}
		}
	};


	private Handler addressHttpResponseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String,String> resultMap = (Map<String,String>)msg.obj;
			OfterAddress ofterAddress = null;
			if(resultMap != null ){
				String status = resultMap.get(Constant.FIGO_STATUS);
				if(Constant.SUCCESS_STATUS.equals(status)){
					String bodyData = resultMap.get(Constant.FIGO_BODY_DATA);
					if(!Utility.isEmpty(bodyData)){
						try{
							Type listTypes = new TypeToken<OfterAddress>() {}.getType();
							Gson gs = new Gson();
							// The raw JSON is cached only after it parses and the list is filled,
							// so a body that fails to parse is never stored for later offline use.
							ofterAddress = gs.fromJson(bodyData, listTypes);
							//请求完数据后，填充数据
							fillData(ofterAddress);
							SharedPrefrenceUtil.saveAddressInfo(figo_sp, bodyData);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
	};



	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getAddressList("/Api/Index/address", addressHttpResponseHandler);
		// The header is marked complete just after the request is sent, labelled with the current
		// local time.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer is hidden and loads nothing, so it only reports completion.
		mPullToRefreshView.onFooterRefreshComplete();
	}

}
