/*
 * Shows the ended orders (type "end") from the orderBroker endpoint, switching one screen between
 * a spinner, the list inside a pull-to-refresh container, and a tap-to-refresh text. Every load
 * path (header or footer pull, tapping the text, or update()) runs getYYTeacherInfo, which checks
 * the network, shows the loading state and sends the GET with the saved token. The reply comes
 * back through the Handler, which parses the JSON body with Gson and passes the list to
 * updateOrderList. That method builds the adapter on the first non-empty reply and appends to it
 * afterwards. onCreateView sends no request, so nothing loads until one of those paths runs.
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
import com.evmerix.xiangjian.adapter.JJRStuIngFinishAdapter;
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
 * 已结束的预约
 */
public class JJRMeetFinishFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

    private PullToRefreshView mPullToRefreshView;
    /**
     * Static, so page is shared by every instance of this class and lives as long as the process;
     * nothing shown resets it to 1. page_num is the step size that page multiplies into the
     * requested length.
     */
    private static int page_num = 5, page = 1;

    private RelativeLayout load_rv;
    private TextView no_record_view;
    private LinearLayout front = null;
    /**
     * Sent as the {3} type parameter of the request, which selects ended orders.
     */
    public String order_finish = "end";
    private MyListView meet_teacher_finish_lv = null;
    private JJRStuIngFinishAdapter jjrStuFinishAdapter = null;

    /**
     * Codes understood by showLayOut; any other value leaves the views unchanged.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;

    public JJRMeetFinishFragement() {

    }


    /**
     * Only logged in onCreateView. When the system re-creates the fragment it uses the no-argument
     * constructor, which leaves this at 0.
     */
    int position;

    public JJRMeetFinishFragement(int pos) {
        position = pos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics times how long
        // this page is visible.
        MobclickAgent.onPageStart("JJRMeetFinishFragement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JJRMeetFinishFragement");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("tag", "onCreateView this.position-->>" + position);
        View contextView = inflater.inflate(R.layout.order_listview, container, false);
        load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
        no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
        meet_teacher_finish_lv = (MyListView) contextView.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);
        meet_teacher_finish_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the pull header's "last updated" label with the current local time.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        no_record_view.setOnClickListener(this);
        return contextView;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh header is closed right after the request is issued. It does not wait for the
        // Handler's reply.
        getYYTeacherInfo();
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull runs the same request as a header pull. Any extra rows come from page
        // having grown, not from a new offset.
        getYYTeacherInfo();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    public void getYYTeacherInfo() {
        // Without a network, no request is sent and the "open the network" text appears. That text
        // is also the tap target for retrying.
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
            // The placeholders are filled in getMyYYStuListInfo in order: {0} length, {1} offset,
            // {2} token, {3} type.
            getMyYYStuListInfo("/Api/Order/orderBroker?length={0}&offset={1}&token={2}&type={3}", order_finish, baseJsonHttpResponseHandler);
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);
        }
    }

    /**
     * Receives the request result as msg.obj, a Map holding a status and a body string. It runs on
     * the thread that created the fragment, so it may touch views directly.
     */
    private Handler baseJsonHttpResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (front != null) {
                front.setEnabled(true);
            }

            Map<String, String> result = (Map<String, String>) msg.obj;
            // A null result changes nothing, so the loading state stays on screen.
            if (result != null) {
                String status = (String) result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    // A success with an empty body also leaves the screen in its current state.
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // TypeToken keeps the generic element type, which Gson needs to build
                            // YYTeacherProgress objects instead of plain maps.
                            Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {
                            }.getType();
                            Gson gs = new Gson();
                            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs.fromJson(bodyData, listTypes);
                            updateOrderList(yyTeacherProgressArrayList);
                        } catch (Exception e) {
                            // A parse failure is only printed; the screen keeps whatever state it
                            // had.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any non-success status clears the list and adapter, then shows the
                    // tap-to-refresh text.
                    updateOrderList(null);
                    showLayOut(network_noRecord);
                }
            }
        }
    };

    /**
     * A non-empty list is shown and handed to the adapter. A null or empty list hides the list and
     * drops the adapter, so the next non-empty reply builds a new one. In the empty case
     * showLayOut is not called here.
     */
    public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() > 0) {
            meet_teacher_finish_lv.setVisibility(View.VISIBLE);
            updateAdapterFinish(meet_teacher_finish_lv, jjrStuFinishAdapter, yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_finish);
        } else {
            meet_teacher_finish_lv.setVisibility(View.GONE);
            jjrStuFinishAdapter = null;
        }
    }

    /**
     * The first call after the adapter is dropped creates it from this list. Later calls pass this
     * list to addItem on the existing adapter. Both branches re-run
     * setListViewHeightBasedOnChildren after the adapter changes.
     */
    public void updateAdapterFinish(MyListView myListView, JJRStuIngFinishAdapter yyTeacherResourceAdapter_img, ArrayList<YYTeacherProgress> yyTeacherProgressArrayList, int layout) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() != 0) {
            isShowRefreshList(yyTeacherResourceAdapter_img, true);
            // Grows the next request: with page_num 5, page 1 asks for 5 rows; after one non-empty
            // reply page is 2 and the next request asks for 10.
            page++;
            if (yyTeacherResourceAdapter_img == null) {
                JJRStuIngFinishAdapter yyTeacherResourceAdapter_img_1 = new JJRStuIngFinishAdapter(getActivity(), layout, yyTeacherProgressArrayList, new int[]{R.id.iv, R.id.title_tv, R.id.jjr_name_tv, R.id.topic1_tv, R.id.topic1_price_tv, R.id.topic2_tv, R.id.topic3_tv});
                myListView.setAdapter(yyTeacherResourceAdapter_img_1);
                jjrStuFinishAdapter = yyTeacherResourceAdapter_img_1;
                Utility.setListViewHeightBasedOnChildren(myListView);
            } else {
                yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
                Utility.setListViewHeightBasedOnChildren(myListView);
            }
        } else {
            // For a null or empty list, shows the tap-to-refresh text instead of the list.
            isShowRefreshList(yyTeacherResourceAdapter_img, false);
        }
    }

    /**
     * true shows the pull-to-refresh list; false shows the "no records, tap to refresh" text.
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
            // When the adapter already has rows, the list stays visible during a reload instead of
            // being swapped for the spinner. The spinner shows only when there is no adapter or it
            // is empty.
            if (jjrStuFinishAdapter != null) {
                if (jjrStuFinishAdapter.getCount() != 0) {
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
        // Requires the host activity to be JJRMeetStuActivity; any other host fails this cast. The
        // token is read from that activity's figo_sp.
        String token = SharedPrefrenceUtil.getTokenInfo(((JJRMeetStuActivity) getActivity()).figo_sp);
        // Without a token no request is sent, and the tap-to-refresh text replaces the spinner.
        if (!Utility.isEmpty(token)) {
            // Offset is always "0", and length is page * page_num. For example, page 3 sends
            // length=15&offset=0.
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{page * page_num + "", "0", token, type}, handler);
        } else {
            ToastUtil.show(getActivity(), "请登录后再试");
            showLayOut(network_noRecord);
        }
    }


    @Override
    public void onClick(View arg0) {
        // no_record_view is the only view registered with this listener, so tapping the text
        // reloads.
        getYYTeacherInfo();
    }

    public void update(int currentPosition) {
        // Reloads the list the same way a pull does.
        getYYTeacherInfo();
    }
}
