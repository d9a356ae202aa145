/*
 * Shows the list that the myTeacher order API returns for type "met", using an adapter whose rows
 * come from the wait-comment item layout. No load starts when the view is created. Within this
 * class, a fetch starts only from header or footer pull, a tap on the message view, or update().
 * getYYTeacherInfo checks the network and sends the GET. baseJsonHttpResponseHandler parses the
 * reply with Gson, and updateOrderList / updateAdapterComment build or extend the adapter.
 * showLayOut then keeps one of three views visible: the spinner, the list container or the message
 * text. The static page field, shared by every instance of this class, sets the requested row
 * count.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.adapter.YYTeacherCommentAdapter;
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

public class MeetTeacherWaitCommentFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	/**
	 * The requested length is page * page_num: 5 at first, then 10, 15 and so on after each
	 * non-empty reply. Because these fields are static, the counter survives fragment recreation
	 * and is never reset here.
	 */
	private static int page_num = 5;
	private static int page = 1;
	
	private RelativeLayout load_rv;
	private PullToRefreshView mPullToRefreshView;
	private TextView no_record_view;// 暂无记录
	private MyListView meet_teacher_wait_comment_lv = null;

	private YYTeacherCommentAdapter yyTeacherResourceAdapter_wait_comment = null;
	
	/**
	 * Candidate values for the type query parameter; only order_wait_comment ("met") is sent from
	 * this class.
	 */
	public String order_img = "ing";
	public String order_wait_comment = "met";
	public String order_finish = "end";
	/**
	 * State codes for showLayOut.
	 */
	private int no_network = 0;//没有网络
	private int network_noRecord = 1;//访问网络，没有记录
	private int network_loading = 2;//访问网络，加载记录中
	private int network_show_list = 3;//显示列表
	/**
	 * Set only by the one-arg constructor and used only in the log line. After a system recreation
	 * through the no-arg constructor, it is 0.
	 */
	int position;

	public MeetTeacherWaitCommentFragement(){
	}
	
	public MeetTeacherWaitCommentFragement(int position){
		this.position = position;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Opens the analytics page span that onPageEnd closes in onPause.
		MobclickAgent.onPageStart("MeetTeacherWaitCommentFragement");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MeetTeacherWaitCommentFragement");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("tag", "onCreateView this.position-->>" + position);
		View contextView = inflater.inflate( R.layout.order_listview,	container, false);
		meet_teacher_wait_comment_lv = (MyListView) contextView.findViewById(R.id.listview);
		load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
		no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
		mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);

		// Unlike onCreateView in the in-progress list, nothing is fetched here. The views stay as
		// the layout file defines them until a refresh, a tap or update() calls getYYTeacherInfo.
		meet_teacher_wait_comment_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		no_record_view.setOnClickListener(this);
		return contextView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		this.getYYTeacherInfo();
		// The header is marked complete as soon as the request is sent, before the handler has any
		// reply.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull re-sends the same request from offset 0. Only the page value left by earlier
		// non-empty replies makes it larger.
		this.getYYTeacherInfo();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	public void getYYTeacherInfo() {
		boolean networkAvailable = HttpUtil.isExistNetwork(getActivity());
		if (networkAvailable) {
			showLayOut(network_loading);
			// getMyYYTeacherListInfo substitutes length, offset, token and type into {0} to {3}.
			getMyYYTeacherListInfo("/Api/Order/myTeacher?length={0}&offset={1}&token={2}&type={3}", order_wait_comment,baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(getActivity(), "请打开网络后再试");
			showLayOut(no_network);
		}
	}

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

			// During loading, a list that already has rows stays visible. The spinner appears when
			// there is no adapter yet or the adapter is empty.
			if (yyTeacherResourceAdapter_wait_comment != null) {
				if (yyTeacherResourceAdapter_wait_comment.getCount() != 0) {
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
	 * Built with the no-arg Handler constructor, so messages are handled on the Looper of the
	 * thread that constructed this fragment. A null result or a blank status is ignored with no
	 * layout change.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				if (!Utility.isEmpty(result.get(Constant.FIGO_STATUS))) {
					String status = result.get(Constant.FIGO_STATUS);
					if (Constant.SUCCESS_STATUS.equals(status)) {
						String bodyData = result.get(Constant.FIGO_BODY_DATA);
						if (!Utility.isEmpty(bodyData)) {
							try {
								Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {
								}.getType();
								Gson gs = new Gson();
								// A parse failure lands in the catch, which prints the stack trace
								// and leaves whatever layout was last shown.
								ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs.fromJson(bodyData,listTypes);
								updateOrderList(yyTeacherProgressArrayList);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else{
						// For a non-success status, the adapter reference is cleared and the list
						// hidden first, then the no-record message is shown.
						updateOrderList(null);
						showLayOut(network_noRecord);
					}
				}
			}
		}
		
	};
	
	
	public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList){
		// With a null or empty list, the adapter reference is dropped so a later reply starts a
		// new adapter. showLayOut is not called on this path.
		if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() > 0) {
			meet_teacher_wait_comment_lv.setVisibility(View.VISIBLE);
			updateAdapterComment(meet_teacher_wait_comment_lv, yyTeacherResourceAdapter_wait_comment, yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_wait_comment);
		}else{
			yyTeacherResourceAdapter_wait_comment = null;
			meet_teacher_wait_comment_lv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The parameter named yyTeacherResourceAdapter_img shadows nothing here but holds the current
	 * wait-comment adapter. A new adapter is written back to yyTeacherResourceAdapter_wait_comment
	 * so later replies reach the addItem branch.
	 */
	public void updateAdapterComment(MyListView myListView, YYTeacherCommentAdapter yyTeacherResourceAdapter_img, ArrayList<YYTeacherProgress> yyTeacherProgressArrayList,final int layout){
		boolean hasData = yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() != 0;
		if (hasData) {
			isShowRefreshList(yyTeacherResourceAdapter_img,true);
			// Raised once per non-empty reply, for example page 1 to 2, which turns the next
			// length from 5 into 10.
			page++;
			if (yyTeacherResourceAdapter_img == null) {
				yyTeacherResourceAdapter_img = new YYTeacherCommentAdapter(
						getActivity(), layout, yyTeacherProgressArrayList,
						new int[] { R.id.iv, R.id.title_tv, R.id.jjr_name_tv, R.id.topic1_tv, R.id.topic1_price_tv, R.id.topic2_tv, R.id.topic3_tv });
				yyTeacherResourceAdapter_wait_comment = yyTeacherResourceAdapter_img;
				myListView.setAdapter(yyTeacherResourceAdapter_img);
				Utility.setListViewHeightBasedOnChildren(myListView);
			} else {
				yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
				Utility.setListViewHeightBasedOnChildren(myListView);
			}
		} else {
			isShowRefreshList(yyTeacherResourceAdapter_img,false);
		}
	}

	public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
		if (isShowRefreshList) {
			showLayOut(network_show_list);
		} else {
			showLayOut(network_noRecord);
		}
	}
	
	
	public void getMyYYTeacherListInfo(String url,String type,Handler handler) {
		
		// Needs the host activity to be MeetTeacherActivity, since its figo_sp preferences supply
		// the token.
		String token = SharedPrefrenceUtil.getTokenInfo(((MeetTeacherActivity) getActivity()).figo_sp);
		if(!Utility.isEmpty(token)){
			// The offset is always "0" and the length is page*page_num; with page 2 the values are
			// "10", "0", token and "met".
			HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{(page*page_num)+"","0",token,type}, baseJsonHttpResponseHandler);
		}else{
			ToastUtil.show(getActivity(), "请登录后再试");
			// Without a token, this always falls back to the no-record message, even if a list is
			// already shown.
			showLayOut(network_noRecord);
		}
		
	}

	@Override
	public void onClick(View arg0) {
		this.getYYTeacherInfo();
	}

	/**
	 * The argument is not used; any call simply refetches.
	 */
	public void update(int currentPosition) {
		this.getYYTeacherInfo();
	}

}
