/*
 * Shows a pull-to-refresh list of cities, taken either from the network or from a copy cached in
 * SharedPreferences. onCreate binds the views and reads the "from" and "currentSelectCityName"
 * extras before sendGetCityQuest runs, because fillData needs both when it builds the adapter.
 * Network replies reach the activity through a Handler as a status/body map. A successful body is
 * parsed with Gson into one CityData, shown by fillData, and then its raw JSON is saved as the new
 * cache. Later calls to fillData append to the existing adapter instead of rebuilding it.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.FirstCityAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.CityData;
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
import java.util.Map;

public class FirstCityActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private ImageView back_iv;
	private PullToRefreshView mPullToRefreshView;
	private MyListView listview;
	private FirstCityAdapter cityAdapter = null;
	private TextView titleTv;
	/**
	 * Defaults to 1 when there are no extras. If there are extras without "from", getInt returns
	 * 0. fillData creates an adapter only for the values 1, 2 or 3.
	 */
	public int isFromFirstPage = 1;
	private ArrayList<CityData> cityArrayList;
	private String currentSelectCityName;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);
		findViewById();
		initView();
		sendGetCityQuest();
	}
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		 
		case R.id.btn_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	
	protected void findViewById() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mPullToRefreshView.footerViewNotVisible(false);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("城市列表");
		listview = (MyListView) findViewById(R.id.listview);
		
		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras can be null when the activity starts without extras, so the defaults are kept
		// in that case.
		if(bundle != null){
			isFromFirstPage = bundle.getInt("from");
			currentSelectCityName = bundle.getString("currentSelectCityName");
		}
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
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
	
	/**
	 * Built on the main thread, so handleMessage also runs there and can touch the views. msg.obj
	 * is expected to be a String map holding the status, body data and body info keys.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				//将status的值判断一下
				String status =result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
							try {
								// The body is parsed as one CityData object, not as a list. Its
								// getAble() supplies the rows.
								Type listTypes = new TypeToken<CityData>() {
								}.getType();
								Gson gs = new Gson();
								CityData cityDataArrayList = gs.fromJson(
										bodyData, listTypes);
								fillData(cityDataArrayList);
								// Saved only after parsing and fillData succeed. If either throws,
								// the catch skips this step, so the cache keeps its previous
								// contents.
								SharedPrefrenceUtil.saveCityInfo(figo_sp, bodyData);
							} catch (Exception e) {
								e.printStackTrace();
							}
						
					}
				}else{
					//将body_info中的数据打印出来
					ToastUtil.show(FirstCityActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	
	/**
	 * With a network, a true city flag forces a fetch. A false flag uses the cache and fetches
	 * only if the cache is empty. With no network, the cache is used, or a toast asks the user to
	 * turn the network on.
	 */
	public void sendGetCityQuest() {
		//首先判断网络
		if(HttpUtil.isExistNetwork(this)){
			//那这里就再判断一下用户显示的城市有没有变化，变化了，就直接去获取network
			if(SharedPrefrenceUtil.getCityFlag(figo_sp)){
				getCityList("/Api/Index/cityList", baseJsonHttpResponseHandler);
			}else{
				CityData cityData = SharedPrefrenceUtil.getCityInfo(figo_sp);
				if(cityData != null){
					fillData(cityData);
				}else{
					getCityList("/Api/Index/cityList", baseJsonHttpResponseHandler);
				}
			}
		}else{
			//先判断本地有没有数据存在，有数据存在，我们就直接调用这个，否则，就提示网络
			CityData cityData = SharedPrefrenceUtil.getCityInfo(figo_sp);
			if(cityData != null){
				fillData(cityData);
			}else{
				ToastUtil.show(this, "请打开网络后再试");
			}
		}
	}
	
	/**
	 *  发送获取城市列表的请求
	 * @param handler
	 */
	public void getCityList(String PARAM_URL,
			Handler handler) {
		// A GET request with no parameters. The reply is delivered to the given handler.
		HttpUtil.newInstance().sendHttpGetRequest(PARAM_URL, new Object[0], handler);
	}

	@SuppressWarnings("unused")
	public void fillData(CityData cityData) {
		if (cityData != null) {
			if (cityAdapter == null) {
				if(isFromFirstPage == 1){
					
					
					
					cityAdapter = new FirstCityAdapter(FirstCityActivity.this, R.layout.public_city_item, cityData.getAble(),
							new int[]{R.id.city_tv1,R.id.front,R.id.prompt_iv},isFromFirstPage,currentSelectCityName);
				}else if(isFromFirstPage == 2 || isFromFirstPage ==3){
					cityAdapter = new FirstCityAdapter(FirstCityActivity.this, R.layout.public_city_item, cityData.getAble(),
							new int[]{R.id.city_tv1,R.id.front,R.id.prompt_iv},isFromFirstPage,currentSelectCityName);
				}
				listview.setAdapter(cityAdapter);
				// Runs only when the adapter is first created. Later addItem calls do not
				// re-measure the list height.
				Utility.setListViewHeightBasedOnChildren(listview);
			} else {
				cityAdapter.addItem(cityData.getAble());
				cityAdapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * The fetch is skipped when there is no network. The header is closed at once in either case,
	 * without waiting for the reply.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//首先判断网络
		if(HttpUtil.isExistNetwork(this)){
			getCityList("/Api/Index/cityList", baseJsonHttpResponseHandler);
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer has no paging; it is closed straight away.
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
}
