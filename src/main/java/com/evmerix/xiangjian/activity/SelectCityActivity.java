/*
 * Shows the list of cities, loading it either from the server or from city JSON cached in shared
 * preferences. sendGetCityQuest picks the source at start. Each server reply goes through
 * baseJsonHttpResponseHandler, which parses it into CityData, fills the list and stores the raw
 * JSON for later offline use. fillData builds the CityAdapter on its first call and passes later
 * data to addItem, and pulling the header asks for the list again when a network is present.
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

import com.evmerix.xiangjian.adapter.CityAdapter;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ImageView back_iv;
	private TextView titleTv;
	private String currentSelectCityName;
	private CityAdapter cityAdapter = null;
	private MyListView listview;
	private PullToRefreshView mPullToRefreshView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);
		findViewById();
		initView();
		sendGetCityQuest();
	}
	
	/**
	 * Caller code from the "from" extra. It keeps the default 1 only when there are no extras,
	 * since Bundle.getInt yields 0 for a missing key, and fillData builds an adapter only for 1, 2
	 * or 3.
	 */
	public int isFromFirstPage = 1;
	/**
	 * HTTP 回调
	 */
    private Handler baseJsonHttpResponseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// No dialog is shown for this request; a null map or a failed parse leaves the list as
			// it is.
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<CityData>() {
							}.getType();
							Gson gs = new Gson();
							CityData cityDataArrayList = gs.fromJson(bodyData,
									listTypes);
							fillData(cityDataArrayList);
							// Saved only after fillData returns, so JSON that fails to parse never
							// replaces the cache.
							SharedPrefrenceUtil.saveCityInfo(figo_sp,bodyData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(SelectCityActivity.this, result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		mPullToRefreshView.setLastUpdated(new Date()
		.toLocaleString());
		mPullToRefreshView.footerViewNotVisible(false);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("城市列表");
		listview = (MyListView) findViewById(R.id.listview);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isFromFirstPage = bundle.getInt("from");
			currentSelectCityName = bundle.getString("currentSelectCityName");
		}
	}
	
	protected void initView() {
		back_iv.setOnClickListener(this);
	}
	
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
	
	public void sendGetCityQuest() {
		if (HttpUtil.isExistNetwork(this)) {
		    // With a network, the cached list is used unless getCityFlag is true or nothing is
		    // cached; without a network, the cache is the only source.
		    if(SharedPrefrenceUtil.getCityFlag(figo_sp)){
		    	getCityList("/Api/Index/cityList",baseJsonHttpResponseHandler);
		    }else{
		    	CityData cityData = SharedPrefrenceUtil.getCityInfo(figo_sp);
		    	if(cityData!=null){
					fillData(cityData);
		    	}else{
		    		getCityList("/Api/Index/cityList",baseJsonHttpResponseHandler);
		    	}
		    }
		}else{
			CityData cityData = SharedPrefrenceUtil.getCityInfo(figo_sp);
			if(cityData!=null){
				fillData(cityData);
			}else{
				ToastUtil.show(SelectCityActivity.this, "请打开网络后再试");
			}
		}
	}
	
	public void getCityList(String url,Handler handler) {
		// Plain GET with no parameters; the reply is posted to the given handler.
		HttpUtil.newInstance().sendHttpGetRequest(url, new Object[0], handler);
	}

	public void fillData(CityData cityData) {
		if (cityData != null) {
			if (cityAdapter == null) {
				// Both branches build the same adapter. A value outside 1 to 3 leaves cityAdapter
				// null, so setAdapter receives null and the next call comes back to this branch.
				if (isFromFirstPage == 1) {
					cityAdapter = new CityAdapter(this, R.layout.public_city_item,
							cityData.getSpare(),
							new int[] { R.id.city_tv1, R.id.front, R.id.prompt_iv },
							isFromFirstPage, currentSelectCityName);
				} else if (isFromFirstPage==2 || isFromFirstPage==3){
					cityAdapter = new CityAdapter(this, R.layout.public_city_item,
							cityData.getSpare(),
							new int[] { R.id.city_tv1, R.id.front, R.id.prompt_iv },
							isFromFirstPage, currentSelectCityName);
				}
				listview.setAdapter(cityAdapter);
				// Sizes the list from its items, so it must follow setAdapter.
				Utility.setListViewHeightBasedOnChildren(listview);
			} else {
				// Later data, such as a header refresh, is passed to addItem rather than replacing
				// the adapter.
				cityAdapter.addItem(cityData.getSpare());
				cityAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// There is no paging, so the footer pull is completed at once.
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Offline pulls fetch nothing. Either way the refresh is marked complete right away,
		// before any reply arrives, with the current time as its label.
		if(HttpUtil.isExistNetwork(this)){
			getCityList("/Api/Index/cityList",baseJsonHttpResponseHandler);
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
}
