/*
 * Shows one page of the user's finished teacher appointments, requested with type "end", inside a
 * pull-to-refresh list and switches between four screens: no network, no records, loading and the
 * list. getYYTeacherInfo checks connectivity, shows the loading state and sends a GET request
 * whose reply comes back as a Message to baseJsonHttpResponseHandler. The handler parses the JSON
 * body into YYTeacherProgress items and passes them through updateOrderList to
 * updateAdapterFinish, which builds or extends the adapter and raises the static page counter.
 * Pull-down, pull-up, tapping the empty-state text and update all start the same fetch.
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
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.adapter.YYTeacherIngFinishAdapter;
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

/**
 * The lint suppression is needed because the class has a constructor with an argument.
 */
@SuppressLint("ValidFragment")
public class MeetTeacherFinishFragement extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private PullToRefreshView mPullToRefreshView;
    private MyListView meet_teacher_finish_lv = null;
    private RelativeLayout load_rv;
    /**
     * Set only by the one-argument constructor and only read for logging in onCreateView.
     */
    int position;
    private TextView no_record_view;

    public MeetTeacherFinishFragement() {
    }

    public MeetTeacherFinishFragement(int position) {
        this.position = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeetTeacherFinishFragement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeetTeacherFinishFragement");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("tag", "onCreateView this.position-->>" + position);
        View contextView = inflater.inflate(R.layout.order_listview, container, false);
        meet_teacher_finish_lv = (MyListView) contextView.findViewById(R.id.listview);
        load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
        no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
        mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);
        meet_teacher_finish_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the refresh header with the creation time; onHeaderRefresh replaces it later.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        no_record_view.setOnClickListener(this);
        return contextView;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getYYTeacherInfo();
        // Completion is signalled right after the request is sent, not when the reply is handled,
        // so the header closes before the list changes.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up sends the same request as pull-down; only the larger page value changes the
        // requested length.
        getYYTeacherInfo();
        mPullToRefreshView.onFooterRefreshComplete();

    }

    /**
     * Without a network no request is sent and the no-network text, which also acts as a retry
     * button, replaces the list.
     */
    public void getYYTeacherInfo() {
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
            getMyYYTeacherListInfo("/Api/Order/myTeacher?length={0}&offset={1}&token={2}&type={3}", order_finish,
                    baseJsonHttpResponseHandler);
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);//直接显示什么都没有的界面
        }
    }

    /**
     * Both are static, so every instance of this fragment shares them and they survive the
     * fragment's view being rebuilt. With page 1 and page_num 5 the first request asks for length
     * 5; after one non-empty reply page is 2 and the next asks for 10.
     */
    private static int page_num = 5;
    private static int page = 1;
    /**
     * Of these three type values, only order_finish is sent by this class.
     */
    public String order_img = "ing";
    public String order_wait_comment = "met";
    public String order_finish = "end";
    private YYTeacherIngFinishAdapter yyTeacherResourceAdapter_finish = null;


    /**
     * Screen codes for showLayOut; a value matching none of them leaves every view unchanged.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;

    /**
     * Each branch sets all three views, so exactly one of the empty-state text, the loading
     * spinner and the refresh list is visible afterwards.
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
            // While reloading, a list that already has rows stays on screen instead of being
            // replaced by the spinner.
            if (yyTeacherResourceAdapter_finish != null) {
                if (yyTeacherResourceAdapter_finish.getCount() != 0) {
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

    @SuppressWarnings("unchecked")
    private Handler baseJsonHttpResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null && !Utility.isEmpty(result.get(Constant.FIGO_STATUS))) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // The TypeToken keeps the generic element type so Gson builds
                            // YYTeacherProgress objects rather than plain maps.
                            Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {
                            }.getType();
                            Gson gs = new Gson();
                            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs.fromJson(bodyData, listTypes);
                            updateOrderList(yyTeacherProgressArrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any status other than the success value clears the adapter and shows the
                    // tap-to-refresh text.
                    updateOrderList(null);
                    showLayOut(network_noRecord);//暂无记录
                }
            }

        }
    };

    public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {

        // A null or empty list hides the list view and drops the adapter, so the next non-empty
        // reply builds a fresh adapter through the null branch below.
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() > 0) {
            meet_teacher_finish_lv.setVisibility(View.VISIBLE);
            updateAdapterFinish(meet_teacher_finish_lv, yyTeacherResourceAdapter_finish, yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_finish);
        } else {
            meet_teacher_finish_lv.setVisibility(View.GONE);
            yyTeacherResourceAdapter_finish = null;
        }

    }

    /**
     * The adapter argument decides between creating and appending, while a newly created adapter
     * is stored in the field yyTeacherResourceAdapter_finish.
     */
    public void updateAdapterFinish(MyListView myListView, YYTeacherIngFinishAdapter yyTeacherResourceAdapter_img, ArrayList<YYTeacherProgress> yyTeacherProgressArrayList, int layout) {
        if (yyTeacherProgressArrayList == null || yyTeacherProgressArrayList.size() == 0) {
            isShowRefreshList(yyTeacherResourceAdapter_img, false);
            return;//走不动页
        } else {
            isShowRefreshList(yyTeacherResourceAdapter_img, true);
            page++;//走到加载更多哟
        }
        if (yyTeacherResourceAdapter_img == null) {
            yyTeacherResourceAdapter_finish = new YYTeacherIngFinishAdapter(getActivity(), layout, yyTeacherProgressArrayList,
                    new int[]{R.id.iv, R.id.title_tv, R.id.jjr_name_tv, R.id.topic1_tv, R.id.topic1_price_tv, R.id.topic2_tv, R.id.topic3_tv});
            myListView.setAdapter(yyTeacherResourceAdapter_finish);
            // MyListView is sized to all its rows after every change, so it can sit inside the
            // scrolling refresh view.
            Utility.setListViewHeightBasedOnChildren(myListView);
        } else {
            yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
            Utility.setListViewHeightBasedOnChildren(myListView);// 重新计算listview控件的高度
        }

    }

    public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
        if (isShowRefreshList) {
            showLayOut(network_show_list);
        } else {
            showLayOut(network_noRecord);
        }
    }


    public void getMyYYTeacherListInfo(String url, String type, Handler handler) {
        // The cast requires the host activity to be MeetTeacherActivity, whose figo_sp preferences
        // hold the login token.
        String token = SharedPrefrenceUtil.getTokenInfo(((MeetTeacherActivity) getActivity()).figo_sp);
        if (!Utility.isEmpty(token)) {
            // The four values fill the URL placeholders {0} to {3} in order: length is page times
            // page_num, offset is always "0", then token and type. The handler argument is not
            // used; replies always go to baseJsonHttpResponseHandler.
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{page * page_num + "", 0 + "", token, type},
                    baseJsonHttpResponseHandler);
        } else {
            // Without a token no request is sent, and the tap-to-refresh text replaces the spinner.
            ToastUtil.show(getActivity(), "请登录后再试");
            showLayOut(network_noRecord);
        }
    }

    @Override
    public void onClick(View arg0) {
        // The only click listener is on the empty-state text, so tapping it retries the fetch.
        getYYTeacherInfo();
    }

    /**
     * The currentPosition argument is not used; calling this only reloads the list.
     */
    public void update(int currentPosition) {

        getYYTeacherInfo();

    }

}
