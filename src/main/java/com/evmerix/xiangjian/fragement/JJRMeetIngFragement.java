/*
 * Shows the in-progress orders (type "ing") from the orderBroker endpoint, switching one screen
 * between a spinner, the list inside a pull-to-refresh container, and a tap-to-refresh text.
 * Unlike the ended-orders screen, onCreateView starts the first load itself. Later loads come from
 * header or footer pulls, tapping the text, or update(). Each load checks the network and token,
 * sends the GET, and gets the reply through the Handler. The Handler parses the JSON with Gson and
 * feeds updateOrderList, which creates the adapter once and appends to it afterwards.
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

import com.evmerix.xiangjian.activity.JJRMeetStuActivity;
import com.evmerix.xiangjian.adapter.JJRStuIngResourceAdapter;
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
 * 进行中的预约
 */
public class JJRMeetIngFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

    private PullToRefreshView mPullToRefreshView;
    /**
     * Static, so page is shared by every instance of this class and survives re-creation; nothing
     * shown resets it. The requested length is page * page_num.
     */
    private static int page_num = 5, page = 1;

    private RelativeLayout load_rv;
    private TextView no_record_view;
    private LinearLayout front = null;

    private MyListView listView = null;
    private JJRStuIngResourceAdapter jjrStuIngResourceAdapter_img = null;

    /**
     * State codes read by showLayOut; other values leave the views as they are.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;
    /**
     * Sent as the {3} type parameter of the request, which selects in-progress orders.
     */
    public String order_img = "ing";

    public JJRMeetIngFragement() {

    }

    /**
     * Only logged. Re-creation by the system goes through the no-argument constructor, which
     * leaves this at 0.
     */
    int position;

    public JJRMeetIngFragement(int pos) {
        position = pos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, for page-view timing in analytics.
        MobclickAgent.onPageStart("JJRMeetIngFragement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JJRMeetIngFragement");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("tag", "onCreateView this.position-->>" + position);
        View contextView = inflater.inflate(R.layout.order_listview, container, false);
        load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
        no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
        listView = (MyListView) contextView.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The first load starts here, after the views are found. showLayOut, called inside it,
        // dereferences them, so it must run after the findViewById calls above.
        getYYTeacherInfo();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        no_record_view.setOnClickListener(this);
        return contextView;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header is marked complete as soon as the request is sent, without waiting for the
        // Handler.
        getYYTeacherInfo();
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Same request as a header pull. Only the grown page makes the requested length larger.
        getYYTeacherInfo();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    public void getYYTeacherInfo() {
        // Offline, the "open the network" text is shown. Tapping it retries through onClick.
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
            // {0} length, {1} offset, {2} token and {3} type are filled in getMyYYStuListInfo.
            getMyYYStuListInfo("/Api/Order/orderBroker?length={0}&offset={1}&token={2}&type={3}", order_img, baseJsonHttpResponseHandler);
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);
        }
    }

    /**
     * msg.obj is a Map with a status and a body string. The Handler runs on the fragment's
     * creating thread, so it updates views directly.
     */
    private Handler baseJsonHttpResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (front != null) {
                front.setEnabled(true);
            }

            Map<String, String> result = (Map<String, String>) msg.obj;
            // A null result leaves the loading state on screen.
            if (result != null) {
                String status = (String) result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    // An empty body on success changes nothing on screen.
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // The anonymous TypeToken subclass carries
                            // ArrayList<YYTeacherProgress> past erasure, so Gson builds typed
                            // items.
                            Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {
                            }.getType();
                            Gson gs = new Gson();
                            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs.fromJson(bodyData, listTypes);
                            updateOrderList(yyTeacherProgressArrayList);
                        } catch (Exception e) {
                            // Malformed JSON is only printed and the current state stays.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On a non-success status, the list and adapter are cleared and the
                    // tap-to-refresh text is shown.
                    updateOrderList(null);
                    showLayOut(network_noRecord);
                }
            }
        }
    };

    /**
     * A non-empty list goes to the adapter. A null or empty list drops the adapter and hides the
     * list, so the next non-empty reply creates a fresh adapter. No showLayOut call is made for
     * the empty case.
     */
    public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            updateAdapterIng(listView, jjrStuIngResourceAdapter_img, yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_ing_modify);
        } else {
            jjrStuIngResourceAdapter_img = null;
            listView.setVisibility(View.GONE);
        }
    }


    /**
     * With no adapter, one is created from this list and set on the list view. Otherwise the list
     * is passed to addItem. Either way the list height helper runs again afterwards.
     */
    public void updateAdapterIng(MyListView myListView, JJRStuIngResourceAdapter yyTeacherResourceAdapter_img, ArrayList<YYTeacherProgress> yyTeacherProgressArrayList, int layout) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() != 0) {
            // Raising page before the next request makes it ask for more rows: 5, then 10, then 15
            // with page_num 5.
            page++;
            isShowRefreshList(yyTeacherResourceAdapter_img, true);
            if (yyTeacherResourceAdapter_img == null) {
                JJRStuIngResourceAdapter yyTeacherResourceAdapter_img_1 = new JJRStuIngResourceAdapter(getActivity(), layout, yyTeacherProgressArrayList, new int[]{R.id.iv, R.id.title_tv, R.id.jjr_name_tv, R.id.topic1_tv, R.id.topic1_price_tv, R.id.topic2_tv, R.id.topic3_tv});
                myListView.setAdapter(yyTeacherResourceAdapter_img_1);
                jjrStuIngResourceAdapter_img = yyTeacherResourceAdapter_img_1;
                Utility.setListViewHeightBasedOnChildren(myListView);
            } else {
                yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
                Utility.setListViewHeightBasedOnChildren(myListView);
            }
        } else {
            // Shows the tap-to-refresh text for a null or empty list.
            isShowRefreshList(yyTeacherResourceAdapter_img, false);
        }
    }

    /**
     * true shows the list container; false shows the "no records, tap to refresh" text.
     */
    public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
        if (isShowRefreshList) {
            showLayOut(network_show_list);
        } else {
            showLayOut(network_noRecord);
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
            // A reload with rows already shown keeps the list visible. The spinner appears only
            // when there is no adapter or it holds no rows.
            if (jjrStuIngResourceAdapter_img != null) {
                if (jjrStuIngResourceAdapter_img.getCount() != 0) {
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

    public void getMyYYStuListInfo(String url, String type, Handler handler) {

        // The host must be JJRMeetStuActivity, since its figo_sp is read for the token; another
        // host fails the cast.
        String token = SharedPrefrenceUtil.getTokenInfo(((JJRMeetStuActivity) getActivity()).figo_sp);

        // Without a token nothing is requested, and the tap-to-refresh text replaces the spinner.
        if (!Utility.isEmpty(token)) {
            // Offset is always "0" and length is page * page_num. For example, page 2 sends
            // length=10&offset=0.
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{page * page_num + "", "0", token, type}, handler);
        } else {
            ToastUtil.show(getActivity(), "请登录后再试");
            showLayOut(network_noRecord);
        }
    }


    @Override
    public void onClick(View arg0) {
        // Only no_record_view is registered here, so tapping the empty or offline text reloads.
        getYYTeacherInfo();
    }

    public void update(int currentPosition) {
        // Reloads the list through the same path as a pull.
        getYYTeacherInfo();
    }


}
