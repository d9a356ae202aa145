/*
 * Shows the user's wallet: the current balance, an optional running income total and a list of
 * fund records, with pull refresh and a withdraw action. The first request is sent from
 * findViewById, after the loading layout is shown, and it and every refresh go through
 * getCrashListInfo. That method posts the token and a length derived from the static page counter.
 * baseJsonHttpResponseHandler decodes a CrashBean, fills the balance and income views, and passes
 * the records to updateAdapter, which raises page after each non-empty batch so that later
 * requests ask for more rows. The withdraw view stays hidden until a balance has arrived, and its
 * click opens GetAccountCrashActivity with that balance.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.FundDetailListViewAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.CrashBean;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.MyListView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCrashActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * These counters are static, so the page count survives across instances in the same process.
	 * updateAdapter raises page, and each request asks for page*page_num rows from offset 0.
	 */
	private static int page_num = 10;
	private static int page  = 1;
	
	private ImageView back_iv;
	private MyListView listView = null;
	private FundDetailListViewAdapter crashlListViewAdapter = null;
	private TextView titleTv;
	private TextView right_Tv;
	private TextView my_money_tv;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout load_rv;
	private TextView no_record_view;
	private TextView crash_total_tv;
	private TextView crash_total_my_money_tv;
	
	/**
	 * These codes are passed to showLayOut and must match the literals 0 to 3 tested there.
	 */
	private int no_network = 0;
	private int network_noRecord = 1;
	private int network_loading = 2;
	private int network_show_list = 3;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);     //去掉标题，必须放在setContentView之前
		setContentView(R.layout.activity_my_crash);
		findViewById();
		initView();
		// Runs after findViewById has already shown the loading layout and sent the first request.
		startService();
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Passes the displayed balance text as maxMoney to the withdraw screen. There is no break,
		// so control falls into default, which only breaks.
		case R.id.right_tv:
			Bundle bundle = new Bundle();
			bundle.putString("maxMoney", my_money_tv.getText().toString());
			startActivityDefault(this, GetAccountCrashActivity.class, bundle);
		default:
			break;
		}
	}
	
	
	protected void findViewById() {
		crash_total_tv = (TextView) findViewById(R.id.crash_total_tv);
		crash_total_my_money_tv = (TextView) findViewById(R.id.crash_total_my_money_tv);
		
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view = (TextView) findViewById(R.id.no_record_view);
		
		my_money_tv = (TextView) findViewById(R.id.my_money_tv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		listView = (MyListView) findViewById(R.id.listview);
		
		titleTv = (TextView)findViewById(R.id.title);
		titleTv.setText("我的钱包");
		
		right_Tv = (TextView)findViewById(R.id.right_tv);
		right_Tv.setText("提现");
		// Stays hidden until a successful reply has filled my_money_tv, which the click handler
		// reads as maxMoney.
		right_Tv.setVisibility(View.GONE);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// The first load starts here rather than in onCreate. The handler field already exists,
		// because field initialisers run before onCreate.
		if(HttpUtil.isExistNetwork(this)) {
			showLayOut(network_loading);
		}
		getCrashListInfo("/Api/User/wallet", baseJsonHttpResponseHandler);
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		right_Tv.setOnClickListener(this);
	}


	public void requestFocus(View view) {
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

	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getCrashListInfo("/Api/User/wallet", baseJsonHttpResponseHandler);
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	
		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getCrashListInfo("/Api/User/wallet", baseJsonHttpResponseHandler);
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
	
	/**
	 * Without a network, this shows a toast and the no-network layout. With a network but no
	 * stored token, nothing is sent and the layout is left as it was, so the loading layout from
	 * findViewById stays visible. Example: after two non-empty batches page is 3, so length is 30
	 * and offset is 0.
	 */
	public void getCrashListInfo(String url, Handler handler) {
		if(HttpUtil.isExistNetwork(this)) {
			 
			
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("token",  token));
				postParameters.add(new BasicNameValuePair("length", page*page_num+""));
				postParameters.add(new BasicNameValuePair("offset", 0+""));
				HttpUtil.newInstance().sendHttpPostRequest(url, postParameters, handler);
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
			showLayOut(no_network);
		}
	}
	
	/**
	 * The progress dialog is dismissed first. Only a success status with a non-empty body is
	 * parsed. A failure status shows the server's info text and the no-record layout. A null bean
	 * changes nothing.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<CrashBean>() {
							}.getType();
							Gson gs = new Gson();
							CrashBean crashBean = gs.fromJson(bodyData, listTypes);
							
							if(crashBean!=null) {
								
								// Concatenating with "" turns whatever getAmount returns into
								// text, and a null becomes "null".
								my_money_tv.setText(""+crashBean.getAmount());
								
								// The withdraw action appears only here, once a balance has been
								// shown.
								right_Tv.setVisibility(View.VISIBLE);
								
								//设置累计收入一栏
								if(!Utility.isEmpty(crashBean.getIncome())) {
									if("0".equals(crashBean.getIncome())) {//隐藏累计收入
										crash_total_tv.setVisibility(View.GONE);
										crash_total_my_money_tv.setVisibility(View.GONE);
									} else { //显示
										crash_total_tv.setVisibility(View.VISIBLE);
										crash_total_my_money_tv.setVisibility(View.VISIBLE);
										crash_total_my_money_tv.setText(crashBean.getIncome());
									}
								} else {
									crash_total_tv.setVisibility(View.GONE);
									crash_total_my_money_tv.setVisibility(View.GONE);
								}
								
								ArrayList<CrashBean.CrashBeanInfo> list = crashBean.getList();
								if(list!=null&&list.size()>0) {
									// isTeacher depends only on income being non-empty, so an
									// income of "0" hides the total yet still passes true.
									if(!Utility.isEmpty(crashBean.getIncome())) {
										updateAdapter(list, true);
									} else {
										updateAdapter(list, false);
									}
									
								} else {
									showLayOut(network_noRecord);
								}
								
								
							}
							
						} catch (Exception e) {
							// A parse failure prints the stack trace and shows the empty-record
							// layout.
							e.printStackTrace();
							showLayOut(network_noRecord);
						}
					}
				} else {
					ToastUtil.show(MyCrashActivity.this, (String) result.get(Constant.FIGO_BODY_INFO));
					showLayOut(network_noRecord);
				}
			}
		}
	};
	
	/**
	 * A null or empty batch shows the no-record layout and leaves page unchanged. The first batch
	 * creates the adapter with nine view ids and the isTeacher flag. Later batches are appended
	 * with addItem, and their isTeacher value is not applied. The list height is recomputed after
	 * either path.
	 */
	public void updateAdapter(ArrayList<CrashBean.CrashBeanInfo> crashArrayList, boolean isTeacher) {
		if(crashArrayList!=null&&crashArrayList.size()!=0) {
			showLayOut(network_show_list);
			// page is incremented before binding, so the next getCrashListInfo asks for page_num
			// more rows than this one did. Example: 10 rows now, 20 next.
			page++;
			//添加adapter数据
			if(crashlListViewAdapter==null) {
				
				crashlListViewAdapter = new FundDetailListViewAdapter(this, R.layout.activity_my_crash_item, crashArrayList,
						new int[] { R.id.iv, R.id.title_tv, R.id.detail_tv, R.id.money, R.id.time, R.id.broker_money, R.id.platform_money, R.id.money2, R.id.time2}, isTeacher);
				listView.setAdapter(crashlListViewAdapter);
				Utility.setListViewHeightBasedOnChildren(listView);
			} else {
				crashlListViewAdapter.addItem(crashArrayList);
				Utility.setListViewHeightBasedOnChildren(listView);
			}
			
		} else {
			showLayOut(network_noRecord);
		}
	}
	
	
	/**
	 * A value outside 0 to 3 matches no branch and leaves visibility unchanged. Example: value 1
	 * sets the text "暂无记录", shows the message and hides both the loading layout and the pull view.
	 */
	public void showLayOut(int value) {
		//无网络
		if(value==0) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
			
		} else if(value==1) {//无记录
			no_record_view.setText("暂无记录");
			no_record_view.setVisibility(View.VISIBLE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			
		} else if(value==2) {//loading
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			mPullToRefreshView.setVisibility(View.GONE);
			
		} else if(value==3) {//显示列表
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
			
		}
	}
	
	
}
