/*
 * Shows a screen that loads a fixed web page into a WebView and also holds the logic for editing
 * an order's meeting time and place. findViewById() reads the order from the launching Intent,
 * fills the time and place fields, and builds the address list; initView() then attaches click
 * listeners to the views it assigned. Tapping done posts the order number, chosen time, place and
 * stored token to /Api/Order/update. A successful reply closes any open schedule screen, opens a
 * fresh one with the returned order and finishes this one. The back button and the back key leave
 * the same way, carrying the original order. The currrentTimeSeconds field is shared: the time
 * picker writes it and the request reads it.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.TestAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The shared state is the views, the Intent extras and currrentTimeSeconds, which are filled in
 * findViewById() and read by the click, picker and network callbacks.
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_iv;
	private WebView webView;
	private ListView listview;
	private TestAdapter addressAdapter;
	private TextView meet_time_tv;
	private EditText meet_address_edt;
	private TextView done_tv;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String currrentTimeSeconds;
	/**
	 * Stays "" when no Intent arrives, and can become null from getStringExtra; both fail the
	 * "true".equals test and route to OrderSheduleStuActivity.
	 */
	private String isfromJJR = "";
	private WheelMain wheelMain;
	private String order_sn;
	private OrderDetail orderDetail = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除应用程序标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_center);
		webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setVerticalScrollBarEnabled(true);  
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Any SSL error cancels the load instead of proceeding, so a page with a bad certificate
		// shows nothing.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
				 handler.cancel(); 
			}

		});
		// url is a field declared below, but field initializers run at construction, so it is set
		// before onCreate.
		webView.loadUrl(url);
	}

    String url = "http://webpage.example/mReferourse";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Bundle bundle = new Bundle();
			// orderDetail is the object received from the Intent, not any updated copy, so leaving
			// discards edits.
			bundle.putSerializable("yyinfo", orderDetail);
			// Closes existing schedule screens before starting a new one, so only the freshly
			// started instance stays open.
			finishAnyActivity();
			if ("true".equals(isfromJJR)) {
				startActivityDefault(this, JJRSheduleStuActivity.class, bundle);
			}else{
				startActivityDefault(this, OrderSheduleStuActivity.class, bundle);
			}
			this.finish();
			break;

		case R.id.done_tv:// 完成

			requestMeetTimeAndAddressInfo();
			break;

		case R.id.meet_time_edt:// 选择修改时间
			selectDate();
			break;
		default:
			break;
		}
	}

	/**
	 * 申请修改约见时间
	 */
	public void requestMeetTimeAndAddressInfo() {

		if (HttpUtil.isExistNetwork(this)) {

			// The time text is passed only so that sendOrderQequest can check it is not empty. The
			// value actually posted comes from currrentTimeSeconds.
			sendOrderQequest("/Api/Order/update", order_sn, meet_time_tv.getText().toString().trim(), meet_address_edt.getText()
					.toString().trim(), baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}

	}

	public void selectDate() {

		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// The picker starts at the time already shown only when the text looks like a date-time
		// with both ':' and '-' and parses into exactly five parts. Every other case falls back to
		// today at 00:00.
		if (!Utility.isEmpty(meet_time_tv.getText().toString())) {
			if (meet_time_tv.getText().toString().contains(":")
					&& meet_time_tv.getText().toString().contains("-")) {// 如果日期格式正确

				int[] strArray = DateUtil.parseTime(meet_time_tv.getText()
						.toString());
				if (strArray != null && strArray.length == 5) {
					// DateUtil gives a month from 1 to 12, while the fallback passes Calendar's
					// 0-based month. Subtracting 1 keeps both paths on the same scale, so month 6
					// becomes index 5.
					wheelMain.initDateTimePicker(strArray[0], strArray[1]
							- 1, strArray[2], strArray[3], strArray[4]);
				} else {
					// 获取年月日和时分
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DATE);
					int hour = 0;
					int minute = 0;

					wheelMain.initDateTimePicker(year, month, day, hour, minute);
				}

			} else {
				// 获取年月日和时分
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				int hour = 0;
				int minute = 0;

				wheelMain.initDateTimePicker(year, month, day, hour, minute);
			}

		} else {
			// 获取年月日和时分
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			int hour = 0;
			int minute = 0;

			wheelMain.initDateTimePicker(year, month, day, hour, minute);
		}

		new AlertDialog.Builder(this)
				.setTitle("见面时间")
				.setView(timepickerview)

				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							String timeString = DateUtil.getTime(wheelMain
									.getTime());
							if (!Utility.isEmpty(timeString)) {
								// The times are compared as decimal strings, character by
								// character, and the value is accepted only when the chosen time
								// compares greater than the current millisecond count.
								if( (Long.parseLong(timeString) + "").compareTo((System.currentTimeMillis()+"")) > 0){
									meet_time_tv.setText(DateUtil.getStrTime(DateUtil
											.getTime(wheelMain.getTime())));
									// Storing the value here means sendOrderQequest posts this
									// value rather than re-deriving one from the displayed text.
									currrentTimeSeconds = timeString;
								}else{
									// In this branch the chosen time is neither stored nor shown.
									// Only the toast is given.
									ToastUtil.show(TestActivity.this, "请选择合法的约见时间");
								}
							} 
							 
						} catch (Exception e) {
							 
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
	public void getSeconds() {
	}
	/**
	 * 初始化填写见面信息
	 * @param orderDetail
	 */
	public void fillPageInfo(OrderDetail orderDetail) {
		// Null orderDetail or order leaves both fields with their layout defaults.
		if(orderDetail != null){
			OrderDetail.Order order=orderDetail.getOrder();
			if(order != null){
				if(!Utility.isEmpty(order.getMeet_time())){
					// Times of three or fewer characters are rejected with a toast and leave the
					// field empty.
					if(order.getMeet_time().length() > 3){
						if( order.getMeet_time().contains(":")&&order.getMeet_time().contains("-")){
							// Drops the last three characters, so a "yyyy-MM-dd HH:mm:ss" value
							// shows as "yyyy-MM-dd HH:mm", which is the form selectDate can parse.
							meet_time_tv.setText(order.getMeet_time().substring(0, order.getMeet_time().length()-3));
						}else{
							meet_time_tv.setText(order.getMeet_time());
						}
					}else{
						ToastUtil.show(this, "见面时间错误");
					}
					
				}else{
					meet_time_tv.setHint("请编辑见面时间信息");
				}
				
				if(!Utility.isEmpty(order.getMeet_place())){
					// The pending-confirmation placeholder goes in as a hint, so the field text
					// stays empty and sendOrderQequest rejects it until the user types or picks a
					// place.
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
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("填写见面时间地点");
		meet_time_tv = (TextView) findViewById(R.id.meet_time_edt);
		meet_address_edt = (EditText) findViewById(R.id.meet_address_edt);
		done_tv = (TextView) findViewById(R.id.done_tv);
		
		Intent intent = getIntent();
		if(intent != null){
			isfromJJR = intent.getStringExtra("isFromJJR");
			order_sn = intent.getStringExtra("order_sn");
			orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
			// Runs after meet_time_tv and meet_address_edt are assigned above, because
			// fillPageInfo writes into them.
			fillPageInfo(orderDetail);
		}
		listview = (ListView) findViewById(R.id.listview);
		// Builds a fixed two-level list: five inner lists of two or three place names, with up to
		// three per inner list, matching the three text view ids handed to TestAdapter.
		ArrayList<ArrayList<String>> list = new ArrayList<>();
		ArrayList<String> addressList = new ArrayList<>();
		addressList.add("星巴克");
		addressList.add("1912街区");
		list.add(addressList);

		ArrayList<String> addressList1 = new ArrayList<>();
		addressList1.add("休闲养生会所");
		addressList1.add("必胜客");
		addressList1.add("星巴克");
		list.add(addressList1);

		ArrayList<String> addressList2 = new ArrayList<>();
		addressList2.add("1912街区1");
		addressList2.add("休闲养生会所1");
		list.add(addressList2);

		ArrayList<String> addressList3 = new ArrayList<>();
		addressList3.add("必胜客1");
		addressList3.add("星巴克2");
		addressList3.add("1912街区2");
		list.add(addressList3);

		ArrayList<String> addressList4 = new ArrayList<>();
		addressList4.add("休闲养生会所2");
		addressList4.add("必胜客2");
		list.add(addressList4);
		fillData(list);
	}

	public void fillData(ArrayList<ArrayList<String>> addressList) {
		addressAdapter = new TestAdapter(this, R.layout.address_item2,
				addressList,
				new int[] { R.id.address_tv1, R.id.address_tv2, R.id.address_tv3 });
		listview.setAdapter(addressAdapter);
	}
	/**
	 * 选择地址
	 * @param string
	 */
	public void selectAddress(String string) {
		meet_address_edt.setText(string);
	}
	protected void initView() {
		// Relies on findViewById() having assigned these views first; calling this earlier would
		// dereference null fields.
		back_iv.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		meet_time_tv.setOnClickListener(this);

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
	 * 改变焦点
	 * */
	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}
	public void sendOrderQequest(String url,String order_sn,
			String meet_time,String meet_place,Handler baseJsonHttpResponseHandler) {
		// The checks run in order, and the first empty value shows its own toast and stops the
		// request before any dialog opens.
		if (Utility.isEmpty(order_sn)) {
			ToastUtil.show(this, "订单编号错误");
			return;
		}
		if (Utility.isEmpty(meet_time)) {
			ToastUtil.show(this, "请输入见面时间信息");
			return;
		}
		if (Utility.isEmpty(meet_place)) {
			ToastUtil.show(this, "请输入见面地点信息");
			return;
		}
		String token=SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(token)) {
			// This progress dialog is closed by cancleDialog at the start of
			// baseJsonHttpResponseHandler.
			showDialog();
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("order_sn", order_sn));
			// When no time was picked, the displayed text is converted by DateUtil.getTime. The
			// result is kept in the field, so later retries reuse it.
			if(Utility.isEmpty(currrentTimeSeconds)){
				currrentTimeSeconds = DateUtil.getTime(meet_time_tv
						.getText().toString().trim());
			}
			postParameters.add(new BasicNameValuePair("meet_time",currrentTimeSeconds + ""));
			postParameters.add(new BasicNameValuePair("token", token));
			postParameters.add(new BasicNameValuePair("meet_place",meet_place ));
			HttpUtil.newInstance().sendHttpPostRequest(url, postParameters,
					baseJsonHttpResponseHandler);
		}else{
			ToastUtil.show(this, "请登录后再试");
		}

	}
	/**
	 * Created at construction with no Looper argument, so it delivers to the thread that built the
	 * activity. msg.obj is expected to be a String map keyed by the Constant status, data and info
	 * keys.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Closes the progress dialog before any early return, so a null result still removes
			// it.
			cancleDialog();
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result == null) {
				return;
			}
			// 网络请求，请求回来后status为SUCCESS_STATUS表示成功
			if (result != null && !Utility.isEmpty(result.get(Constant.FIGO_STATUS))) {
				// 获取网络请求返回的状态码，判断是否成功
				String status = result.get(Constant.FIGO_STATUS);

				// On success the body is parsed into a new OrderDetail, which shadows the field.
				// That parsed order, not the one from the Intent, is passed on as "yyinfo". A
				// missing status does nothing, and any other status toasts the server's info text.
				if (Constant.SUCCESS_STATUS.equals(status)) {// 请求成功

					// 获取网络请求返回的数据
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<OrderDetail>() {}.getType();
							Gson gs = new Gson();
							OrderDetail orderDetail = gs.fromJson(bodyData,
									listTypes);
							// A null parse result or a parse exception leaves the user on this
							// screen with no message.
							if (orderDetail != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("yyinfo", orderDetail);
								finishAnyActivity();
								if ("true".equals(isfromJJR)) {
									startActivityDefault(TestActivity.this, JJRSheduleStuActivity.class, bundle);
								} else {

									startActivityDefault(TestActivity.this, OrderSheduleStuActivity.class, bundle);
								}

								TestActivity.this.finish();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					ToastUtil.show(TestActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		};
	};
	/**
	 * 获取常用地址信息
	 */
	public void sendGetAddressQuest() {
		if(HttpUtil.isExistNetwork(this)){
			// When online, a true flag from getOftenAddress forces a fresh fetch. Otherwise the
			// cached address is used, and it is fetched only when none is cached. When offline,
			// only the cache can be used.
			if(SharedPrefrenceUtil.getOftenAddress(figo_sp)){
				getAddressList("/Api/Index/address", addressHttpResponseHandler);
			}else{
				OfterAddress ofterAddress=SharedPrefrenceUtil.getAddressInfo(figo_sp);
				if(ofterAddress!=null){
					fillData(ofterAddress);
				}else{
					getAddressList("/Api/Index/address", addressHttpResponseHandler);
				}
			}
		}else{
			OfterAddress ofterAddress=SharedPrefrenceUtil.getAddressInfo(figo_sp);
			if(ofterAddress!=null){
				fillData(ofterAddress);
			}else{
				ToastUtil.show(this, "请打开网络后再试");
			}
		}
		
	}
	public void getAddressList(String url,
			Handler baseJsonHttpResponseHandler) {
		 
		// Sends an empty argument array, so the GET carries no extra parameters.
		HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{}, baseJsonHttpResponseHandler);
	}
	public void fillData(OfterAddress ofterAddress) {
		
		
	}
	private Handler addressHttpResponseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result == null) {
				return;
			}
			// 网络请求，请求回来后status为SUCCESS_STATUS表示成功
			if (result != null) {
				// 获取网络请求返回的状态码，判断是否成功
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {// 请求成功
					// 获取网络请求返回的数据
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<OfterAddress>() {}.getType();
							Gson gs = new Gson();
							OfterAddress ofterAddress = gs.fromJson(bodyData,
									listTypes);
							fillData(ofterAddress);
							// The raw body is cached only after parsing and display succeed, so a
							// body that fails to parse is never saved.
							SharedPrefrenceUtil.saveAddressInfo(figo_sp, bodyData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Matching only ACTION_DOWN runs the navigation once per key press. super.onKeyDown still
		// receives the event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("yyinfo", orderDetail);
			finishAnyActivity();
			if ("true".equals(isfromJJR)) {
				startActivityDefault(this, JJRSheduleStuActivity.class, bundle);
			}else{
				startActivityDefault(this, OrderSheduleStuActivity.class, bundle);
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void finishAnyActivity(){
		if(BaseApplication.activityList.size()>0){
			for (Activity currentActivity : BaseApplication.activityList) {
				// Matches by fully qualified class name, trimmed, against the two schedule
				// activities that this screen reopens.
				if("com.evmerix.xiangjian.activity.JJRSheduleStuActivity".equals( currentActivity.getClass().getName()
						.trim())||"com.evmerix.xiangjian.activity.OrderSheduleStuActivity".equals( currentActivity.getClass().getName()
								.trim())){
					currentActivity.finish();
				}
			}
		}
	}
}
