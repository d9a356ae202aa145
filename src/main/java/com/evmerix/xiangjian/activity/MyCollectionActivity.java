/*
 * Lists the teachers the signed-in user has saved, with pull-down and pull-up refresh. Every load
 * goes through sendCollectionQuest, which checks the network and the stored token and then issues
 * a GET. The reply reaches baseJsonHttpResponseHandler, which decodes FirstPageTeacher items and
 * passes them to fillData. showLayOut switches among four exclusive states (no network, no
 * records, loading and list) by toggling three views. Loads are triggered on create, on each pull
 * refresh and again in onRestart when the user comes back to the screen.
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

import com.evmerix.xiangjian.adapter.FirstPageTeacherResourceAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.FirstPageTeacher;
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

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	/**
	 * These counters are static, so all instances share them. page is never changed in this class,
	 * so page*page_num is always 10.
	 */
	private static int page_num = 10;
	private static int page  = 1;
	private ImageView back_iv;
	private PullToRefreshView mPullToRefreshView;
	private MyListView listview;
	private FirstPageTeacherResourceAdapter firstPageTeacherResourceAdapter = null;
	private TextView titleTv;
	private RelativeLayout load_rv;
	private TextView clearTv;
	private TextView no_record_view;
	
	private ArrayList<FirstPageTeacher> firstPageTeacherResourceArrayList;
	
	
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
		setContentView(R.layout.activity_mycollection);
		findViewById();
		initView();
		// The loading layout is set only when a network exists. Without one, sendCollectionQuest
		// shows the no-network layout instead.
		if(HttpUtil.isExistNetwork(this)) {
			showLayOut(network_loading);
		}
		sendCollectionQuest();
	}
	
	
	/**
	 * With a network but no stored token, no request is sent and the empty-record layout is
	 * shown.
	 */
	public void sendCollectionQuest() {
		if(HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// The array built in getCollectionList holds the token, the length and the offset
				// in the same order as placeholders 0 to 2.
				getCollectionList("/Api/User/favoriteList?token={0}&length={1}&offset={2}", token, baseJsonHttpResponseHandler);
			} else {
				showLayOut(network_noRecord);
			}
			
		} else {
			ToastUtil.show(this, "请打开网络后再试");
			showLayOut(no_network);
		}
	}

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
		
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view = (TextView) findViewById(R.id.no_record_view);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		listview = (MyListView) findViewById(R.id.listview);
		
		titleTv = (TextView)findViewById(R.id.title);
		titleTv.setText("我的收藏");
		clearTv = (TextView)findViewById(R.id.right_tv);
		clearTv.setText("清空");
		// The clear action starts hidden. onClick has no case for right_tv, so a click on it falls
		// to default and does nothing.
		clearTv.setVisibility(View.GONE);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Seeds the pull header with the current time, formatted for the device locale.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		clearTv.setOnClickListener(this);
	}

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	public void getCollectionList(String url, String token, Handler handler) {
		// Asks for page*page_num items from offset 0. With page fixed at 1, the arguments are the
		// token, "10" and "0".
		HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{token, page*page_num+"", 0+""}, handler);
	}
	
	/**
	 * Created with the activity, so it runs on the main looper and can update views. A failure
	 * status shows the server's info text and then the no-record layout. A success with an empty
	 * body changes nothing, so a loading layout set in onCreate stays up. A JSON error is printed
	 * and also leaves the layout as it was.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<FirstPageTeacher>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<FirstPageTeacher> firstPageTeacherArrayList= gs.fromJson(bodyData, listTypes);
							fillData(firstPageTeacherArrayList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(MyCollectionActivity.this, result.get(Constant.FIGO_BODY_INFO));
					showLayOut(network_noRecord);
				}
			}
		}
	};

	@SuppressWarnings("unused")
	public void fillData(ArrayList<FirstPageTeacher> firstPageTeacherResourceArrayList) {
		// A null or empty result shows the no-record layout even if items were listed before.
		if(firstPageTeacherResourceArrayList!=null&&firstPageTeacherResourceArrayList.size()!=0) {
			showLayOut(network_show_list);
			//更新
			//添加adapter数据
			if(firstPageTeacherResourceAdapter==null) {
				firstPageTeacherResourceAdapter = new FirstPageTeacherResourceAdapter(this, R.layout.sort_teacher_list_item, firstPageTeacherResourceArrayList,
						new int[] { R.id.iv, R.id.title_tv, R.id.commit_tv, R.id.zanNum_tv, R.id.num_tv, R.id.retain_num_tv, 
							R.id.topic1_rv, R.id.topic1_tv, R.id.topic1_iv, R.id.topic1_price_tv, 
							R.id.topic2_rv, R.id.topic2_tv, R.id.topic2_iv, R.id.topic2_price_tv, 
							R.id.topic3_rv, R.id.topic3_tv, R.id.topic3_iv, R.id.topic3_price_tv });
					listview.setAdapter(firstPageTeacherResourceAdapter);
					Utility.setListViewHeightBasedOnChildren(listview);
			} else {
				firstPageTeacherResourceAdapter.addItem(firstPageTeacherResourceArrayList);
				firstPageTeacherResourceAdapter.notifyDataSetChanged();
			}
			
			
		} else {
			showLayOut(network_noRecord);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		sendCollectionQuest();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer is likewise completed as soon as the request is handed off.
		sendCollectionQuest();
		mPullToRefreshView.onFooterRefreshComplete();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		sendCollectionQuest();
	}
	
	/**
	 * A value outside 0 to 3 matches no branch and leaves visibility unchanged. Example: value 2
	 * hides the message and the pull view and shows only the loading layout.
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
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
			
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
