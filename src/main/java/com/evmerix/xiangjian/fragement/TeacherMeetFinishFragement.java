/*
 * Shows the user's finished orders in a paged pull-to-refresh list. Pulling the header or footer,
 * tapping the empty-state text and update() all call getYYTeacherInfo, which checks the network,
 * shows the loading state and sends a token-authenticated GET. baseJsonHttpResponseHandler parses
 * the reply into YYTeacherProgress items. updateOrderList either creates the adapter or appends to
 * it, and showLayOut switches between the list, the spinner and the message text by state code.
 * The page counter is static, so every instance shares it.
 */
package com.evmerix.xiangjian.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.adapter.YYStuIngFinishAdapter;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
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

public class TeacherMeetFinishFragement extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	private MyListView meet_teacher_finish_lv = null;
	private YYStuIngFinishAdapter yyStuFinishAdapter = null;
	/**
	 * Both counters are static, so they survive fragment recreation. The requested length is page
	 * * page_num, e.g. "5" at page 1 and "10" after one non-empty response.
	 */
	private static int page_num = 5;
	private static int page = 1;
	private RelativeLayout load_rv;
	private TextView no_record_view;
	private PullToRefreshView mPullToRefreshView;
	private LinearLayout front = null;
	/**
	 * State codes understood by showLayOut.
	 */
	private int no_network = 0;
	private int network_noRecord = 1;
	private int network_loading = 2;
	private int network_show_list = 3;
	/**
	 * Sent as the type query parameter of the order list request.
	 */
	public String order_finish = "end";
	int position;

	public TeacherMeetFinishFragement() {
	}

	
	
	/**
	 * position is only written to the log in onCreateView.
	 */
	public TeacherMeetFinishFragement(int position) {
		this.position = position;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// 统计页面
		MobclickAgent.onPageStart("TeacherMeetFinishFragement");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherMeetFinishFragement");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.e("tag", "onCreateView this.position-->>" + position);
		View contextView = inflater.inflate(R.layout.order_listview, container,
				false);
		load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
		no_record_view = (TextView) contextView
				.findViewById(R.id.no_record_view);
		meet_teacher_finish_lv = (MyListView) contextView
				.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) contextView
				.findViewById(R.id.main_pull_refresh_view);
		meet_teacher_finish_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		no_record_view.setOnClickListener(this);
		return contextView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Completion is signalled right after the request call returns, independently of when
		// baseJsonHttpResponseHandler receives the result.
		getYYTeacherInfo();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getYYTeacherInfo();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * An empty or null list hides the list view and drops the adapter, so the next non-empty
	 * result builds a fresh adapter instead of appending.
	 */
	public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {
		if (yyTeacherProgressArrayList != null
				&& yyTeacherProgressArrayList.size() > 0) {
			meet_teacher_finish_lv.setVisibility(View.VISIBLE);
			updateAdapterFinish(meet_teacher_finish_lv, yyStuFinishAdapter,
					yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_finish);
		} else {
			meet_teacher_finish_lv.setVisibility(View.GONE);
			// 清空数据
			yyStuFinishAdapter = null;
		}

	}

	public void updateAdapterFinish(MyListView gvPhotoAlbums,
			YYStuIngFinishAdapter yyTeacherResourceAdapter_img,
			ArrayList<YYTeacherProgress> yyTeacherProgressArrayList, int layout) {
		if (yyTeacherProgressArrayList == null || yyTeacherProgressArrayList.size() == 0) {
			isShowRefreshList(yyTeacherResourceAdapter_img, false);
			return;
		} else {
			isShowRefreshList(yyTeacherResourceAdapter_img, true);
		}
		// Reached only for non-empty results, so each successful load asks for five more rows next
		// time.
		page++;
		if (yyTeacherResourceAdapter_img == null) {
			yyStuFinishAdapter = new YYStuIngFinishAdapter(getActivity(), layout,
					yyTeacherProgressArrayList, new int[] {
							R.id.iv, R.id.title_tv, R.id.jjr_name_tv,
							R.id.topic1_tv, R.id.topic1_price_tv,
							R.id.topic2_tv, R.id.topic3_tv });
			gvPhotoAlbums.setAdapter(yyStuFinishAdapter);
			Utility.setListViewHeightBasedOnChildren(gvPhotoAlbums);
		} else {
			// Appends to the existing adapter; the height is recomputed after both creating and
			// appending.
			yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
			Utility.setListViewHeightBasedOnChildren(gvPhotoAlbums);
		}

	}

	/**
	 * Only the boolean decides the layout: true shows the list, false shows the no-record message.
	 */
	public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
		if (isShowRefreshList) {
			showLayOut(network_show_list);
		} else {
			showLayOut(network_noRecord);
		}
	}

	public void getYYTeacherInfo() {
		if (HttpUtil.isExistNetwork(getActivity())) {
			showLayOut(network_loading);
			getMyYYStuListInfo("/Api/Order/orderList?length={0}&offset={1}&token={2}&type={3}",
					order_finish, baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(getActivity(), "请打开网络后再试");
			showLayOut(no_network);
		}
	}

	/**
	 * In the loading state an adapter with rows keeps the list visible, so refreshing over
	 * existing data does not flash the spinner; otherwise load_rv is shown. Unknown codes change
	 * nothing.
	 */
	public void showLayOut(int value) {
		if (value == no_network) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (value == network_noRecord) {
			no_record_view.setText("暂无记录,点击立即刷新");
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (value == network_loading) {
			if (yyStuFinishAdapter != null) {
				if (yyStuFinishAdapter.getCount() != 0) {
					no_record_view.setVisibility(View.GONE);
					load_rv.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				} else {
					no_record_view.setVisibility(View.GONE);
					load_rv.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				}
			} else {
				no_record_view.setVisibility(View.GONE);
				load_rv.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.GONE);
			}
		} else if (value == network_show_list) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null map is ignored. A success status with an empty body leaves the layout as the
	 * preceding showLayOut call set it, and a parse exception is only printed. Any other status
	 * clears the adapter and shows the no-record message.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (front != null) {
				front.setEnabled(true);
			}
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs
									.fromJson(bodyData, listTypes);
							updateOrderList(yyTeacherProgressArrayList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					updateOrderList(null);
					showLayOut(network_noRecord);
				}
			}
		}

	};

	/**
	 * The host must be a TeacherMeetStuActivity for the token lookup cast. The four arguments fill
	 * placeholders {0} to {3}: length page * page_num, offset "0", token and type. With an empty
	 * token no request is sent, and the layout stays in the loading state set by the caller.
	 */
	public void getMyYYStuListInfo(String url, String type, Handler handler) {
		String token = SharedPrefrenceUtil
				.getTokenInfo(((TeacherMeetStuActivity) getActivity()).figo_sp);
		if (!Utility.isEmpty(token)) {
			HttpUtil.newInstance().sendHttpGetRequest(
					url,
					new Object[] { page * page_num + "", "0",
							token, type }, handler);

		} else {
			ToastUtil.show(getActivity(), "请登录后再试");
		}
	}

	@Override
	public void onClick(View v) {
		// Registered only on no_record_view, so tapping the empty-state message reloads.
		getYYTeacherInfo();
	}

	public void update(int currentPosition) {
		getYYTeacherInfo();
	}
}
