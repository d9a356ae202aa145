/*
 * Shows a pull-to-refresh list of user activity items fetched from the server. onCreateView finds
 * the views, sends the first request and registers the refresh listeners. Every request goes
 * through getUserAction to HttpUtil, and the reply arrives in meetTeacherActionHandler, which
 * parses the JSON into UserActionBean lists and passes them to updateAdapter. showLayOut switches
 * between the loading panel, the no-record message and the list. A static page counter, shared by
 * every instance, sets how many items each request asks for.
 */
package com.evmerix.xiangjian.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.UserActionAdapter;
import com.evmerix.xiangjian.bean.UserActionBean;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.MyListView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class UserFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private View view;
	/**
	 * Both are static, so every instance of this fragment shares them, and they keep their values
	 * when the fragment is recreated. Each request asks for page * page_num items, and page rises
	 * by one after each non-empty result: 10 items first, then 20, then 30.
	 */
	private static int page_num = 10;
	private static int page = 1;

	private MyListView listView = null;
	private UserActionAdapter userActionAdapter = null;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout load_rv;
	private TextView no_record_view;

	/**
	 * These are the codes passed to showLayOut, which also accepts 0 to show the "open the
	 * network" message; no field here holds 0.
	 */
	private int network_noRecord = 1;
	private int network_loading = 2;
	private int network_show_list = 3;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserFragement");
		requestFocus(view);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserFragement");
	}

	int position;

	public UserFragement() {
	}

	/**
	 * When the framework recreates a fragment it uses the no-argument constructor, so position is
	 * 0 in that case.
	 */
	@SuppressLint("ValidFragment")
	public UserFragement(int position) {
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.e("tag", "onCreateView this.position-->>" + position);

		View rootView=inflater.inflate(R.layout.fragement_user_listview, container, false);
		
		view=rootView.findViewById(R.id.view);
		listView = (MyListView) rootView.findViewById(R.id.listview);
		mPullToRefreshView=(PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		load_rv = (RelativeLayout) rootView.findViewById(R.id.load_rv);
		no_record_view = (TextView) rootView.findViewById(R.id.no_record_view);

		// The loading panel appears only when a network exists. Without one, getUserAction below
		// just shows a toast and the inflated layout is left as it is.
		if (HttpUtil.isExistNetwork(getActivity())) {
			showLayOut(network_loading);
		}

		getUserAction("/Api/Discovery/activity?length={0}&offset={1}", meetTeacherActionHandler);
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// Tapping the no-record message sends the same request again. This is the only way out of
		// the state set by showLayOut(network_noRecord) other than pulling to refresh.
		no_record_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUserAction("/Api/Discovery/activity?length={0}&offset={1}", meetTeacherActionHandler);
			}
		});

		return rootView;
	}

	/**
	 * 
	 * @Description: TODO(从网络获取用户动态列表)
	 * @参数：@param url 请求地址
	 * @参数：@param handle
	 * @返回值：void
	 */
	public void getUserAction(String url, Handler handle) {
		if (HttpUtil.isExistNetwork(getActivity())) {
			// The offset argument is always "0", so only the length grows from one request to the
			// next.
			HttpUtil.newInstance().sendHttpGetRequest(url, new Object[] { (page
					* page_num) + "", "0" }, handle);
		} else {
			ToastUtil.show(getActivity(), "请打开网络后再试");
		}
	}

	private Handler meetTeacherActionHandler = new Handler() {
		public void handleMessage(Message msg) {

			// msg.obj is cast without a check; a null map is handled in the last branch below.
			Map<String, String> result_map = (Map<String, String>) msg.obj;

			if (null != result_map) {
				String status = result_map.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {

					String bodyData = result_map.get(Constant.FIGO_BODY_DATA);

					// When the body is empty, none of these branches runs, so the refresh
					// indicators and the current layout stay as they were.
					if (!Utility.isEmpty(bodyData)) {
						try {
							// The anonymous TypeToken subclass keeps the generic element type,
							// which Gson needs to build UserActionBean items rather than plain
							// maps.
							Type listTypes = new TypeToken<ArrayList<UserActionBean>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<UserActionBean> userActionBeanArrayList = gs.fromJson(bodyData, listTypes);
							updateAdapter(userActionBeanArrayList);
							
							mPullToRefreshView.onHeaderRefreshComplete();
							mPullToRefreshView.onFooterRefreshComplete();
							

						} catch (Exception e) {
							// A parse failure still ends both refresh animations but leaves the
							// layout unchanged.
							e.printStackTrace();
							//解析异常
							mPullToRefreshView.onHeaderRefreshComplete();
							mPullToRefreshView.onFooterRefreshComplete();
						}
					}

				} else {
					// On a non-success status the server's info text is shown, and then the
					// no-record panel, which offers a retry.
					ToastUtil.show(getActivity(), ""
							+ result_map.get(Constant.FIGO_BODY_INFO));
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					showLayOut(network_noRecord);
				}
			} else {
				// A missing result map is treated like a failed request.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				showLayOut(network_noRecord);
			}
		};
	};


 
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getUserAction("/Api/Discovery/activity?length={0}&offset={1}", meetTeacherActionHandler);
		// The header is marked complete here, with a timestamp label, right after the request is
		// sent. The handler marks it complete again when the reply arrives.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getUserAction("/Api/Discovery/activity?length={0}&offset={1}", meetTeacherActionHandler);
		mPullToRefreshView.onFooterRefreshComplete();

	}
	
	public void updateAdapter(ArrayList<UserActionBean> userActionBeanArrayList) {

		// For a null or empty list, page does not advance and the adapter is untouched, but the
		// list and refresh view are still made visible below.
		if (null != userActionBeanArrayList && userActionBeanArrayList.size() != 0) {
			showLayOut(network_show_list);
			++page;
			// The first non-empty result creates the adapter with the item layout and nine view
			// ids. Later results are appended through addItem. The list height is recomputed after
			// either change.
			if (null == userActionAdapter) {
				userActionAdapter = new UserActionAdapter(getActivity(), R.layout.fragement_use_action_item, userActionBeanArrayList,
						new int[] { R.id.iv, R.id.title_tv, R.id.execute_yy_tv,R.id.meet_time,R.id.meet_comment_tv,R.id.strom_iv,R.id.title_tv2,R.id.detail_tv,R.id.time });
				listView.setAdapter(userActionAdapter);
				Utility.setListViewHeightBasedOnChildren(listView);

			} else {

				userActionAdapter.addItem(userActionBeanArrayList);
				Utility.setListViewHeightBasedOnChildren(listView);
			}

		}

		listView.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.VISIBLE);

	}

	/**
	 * Makes the view focusable in touch mode before asking for focus; onResume passes the view
	 * found by R.id.view.
	 */
	public void requestFocus(View view) {

		if (null != view) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}

	}
	
	/**
	 * Each code shows exactly one of the three panels. Any value other than 0 to 3 leaves all
	 * visibility unchanged.
	 */
	public void showLayOut(int value) {
		if (0 == value) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (1 == value) {
			no_record_view.setText("暂无记录,点击立即刷新");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (2 == value) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			mPullToRefreshView.setVisibility(View.GONE);
		} else if (3 == value) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
		}
	}

}
