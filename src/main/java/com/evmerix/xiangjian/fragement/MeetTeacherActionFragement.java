/*
 * Shows a pull-to-refresh list of promotions from /Api/Discovery/promotion together with a
 * countdown panel. Requests go out from onCreateView, from onResume while no items are stored,
 * from a tap on the message text and from both pull gestures; meetTeacherActionHandler parses each
 * reply into MeetTeacherActionBean items and updateAdapter replaces the stored list, raises the
 * static page counter and feeds the adapter. The countdown starts through redirectShowDialog,
 * which stores buyTime and nowTime and shows countTimeRv; updateTime then reposts
 * updatePolysonDetailRunnable on timerHandler once a second, adding one to nowTime per tick, until
 * the difference reaches zero or the panel is hidden.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.MeetTeacherActionAdapter;
import com.evmerix.xiangjian.bean.MeetTeacherActionBean;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.DateUtil;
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

public class MeetTeacherActionFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Holds the child with id R.id.view, not the inflated root; onResume gives it focus.
     */
    private View view;
    private MyListView listView = null;
    private MeetTeacherActionAdapter meetTeacherActionAdapter = null;
    /**
     * Cleared and refilled on each non-empty reply; while it is empty onResume sends another
     * request.
     */
    private ArrayList<MeetTeacherActionBean> meetTeacherActionArrayList = new ArrayList<MeetTeacherActionBean>();
    private PullToRefreshView mPullToRefreshView;
    private RelativeLayout countTimeRv, load_rv;
    /**
     * Countdown end points: buyTime - nowTime is the value displayed, and nowTime grows by one on
     * each one-second tick.
     */
    long nowTime = 0L, buyTime = 0L;
    /**
     * Carries the one-second reposts of the countdown; onDestroy sets it to null.
     */
    public Handler timerHandler = new Handler();
    private TextView no_record_view, meet_teacher_btn_time_interal;

    /**
     * Within this class position is only read by the log line in onCreateView.
     */
    public MeetTeacherActionFragement(int position) {
        this.position = position;
    }

    public MeetTeacherActionFragement() {
    }

    /**
     * Static and shared by every instance; the first request asks for 1 * 10 = 10 rows, and after
     * one non-empty reply 2 * 10 = 20.
     */
    private static int page_num = 10;// 每页显示的条目数
    private static int page = 1;// 当前第几页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("tag", "onCreateView this.position-->>" + position);

        // This local view is the root and shadows the field of the same name, which gets the
        // R.id.view child below.
        View view = inflater.inflate(R.layout.meet_teacher_action_listview, container, false);
        meet_teacher_btn_time_interal = (TextView) view.findViewById(R.id.meet_teacher_btn_time_interal);
        this.view = view.findViewById(R.id.view);

        listView = (MyListView) view.findViewById(R.id.listview);
        countTimeRv = (RelativeLayout) view.findViewById(R.id.show_dialog);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        load_rv = (RelativeLayout) view.findViewById(R.id.load_rv);
        no_record_view = (TextView) view.findViewById(R.id.no_record_view);
        // The spinner is shown only with a network; without one the request below just shows a
        // toast and the layout stays as inflated.
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
        }
        // Data is requested right away; onResume, which runs next, sends one more request if no
        // reply has filled the list by then.
        getMeetTeacherAction("/Api/Discovery/promotion?length={0}&offset={1}", meetTeacherActionHandler);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // A tap retries the request without switching to the loading state.
        no_record_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getMeetTeacherAction("/Api/Discovery/promotion?length={0}&offset={1}", meetTeacherActionHandler);
            }
        });
        return view;
    }

    public void getMeetTeacherAction(String url, Handler handler) {
        // Without a network only a toast appears and the layout is left as it is.
        if (HttpUtil.isExistNetwork(getActivity())) {
            // 每次从头请求，条数随页数增加
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[] { page * page_num + "", 0 + "" }, handler);
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getMeetTeacherAction("/Api/Discovery/promotion?length={0}&offset={1}", meetTeacherActionHandler);
        // The header is closed as soon as the request call returns, with the current time as the
        // new label.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getMeetTeacherAction("/Api/Discovery/promotion?length={0}&offset={1}", meetTeacherActionHandler);
        mPullToRefreshView.onFooterRefreshComplete();
    }

    private Handler meetTeacherActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to a map of strings holding status, body data and info entries.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<ArrayList<MeetTeacherActionBean>>() {
                            }.getType();
                            Gson gs = new Gson();
                            ArrayList<MeetTeacherActionBean> firstPageTeacherArrayList = gs.fromJson(bodyData, listTypes);
                            updateAdapter(firstPageTeacherArrayList);
                            // Both indicators are closed on every path except a success with an
                            // empty body, whichever action sent the request.
                            mPullToRefreshView.onHeaderRefreshComplete();
                            mPullToRefreshView.onFooterRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPullToRefreshView.onHeaderRefreshComplete();
                            mPullToRefreshView.onFooterRefreshComplete();
                        }
                    }
                } else {
                    // Concatenating with an empty string hands ToastUtil a String even when the
                    // info entry is null.
                    ToastUtil.show(getActivity(), result.get(Constant.FIGO_BODY_INFO) + "");
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                    showLayOut(network_noRecord);
                }
            } else {
                // A null map is treated like a failed status: no toast, but the tap-to-refresh
                // message is shown.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                showLayOut(network_noRecord);
            }
        }
    };

    public void updateAdapter(ArrayList<MeetTeacherActionBean> firstPageTeacherArrayList) {
        if (firstPageTeacherArrayList != null && firstPageTeacherArrayList.size() != 0) {
            showLayOut(network_show_list);
            // page rises only for a non-empty reply, so the next request asks for one more page of
            // rows from offset 0.
            page++;
            // Clearing before addAll makes the stored list hold exactly the latest reply.
            meetTeacherActionArrayList.clear();
            meetTeacherActionArrayList.addAll(firstPageTeacherArrayList);
            if (meetTeacherActionAdapter == null) {
                // The adapter is given this fragment and meetTeacherActionArrayList itself, along
                // with the ids of the row views it fills.
                meetTeacherActionAdapter = new MeetTeacherActionAdapter(getActivity(), this, R.layout.fragement_meet_teacher_action,
                        meetTeacherActionArrayList, new int[] { R.id.iv, R.id.title_tv, R.id.meet_time, R.id.num_tv,
                                R.id.meet_comment_tv, R.id.meet_teacher_tv, R.id.title_tv2, R.id.time });
                listView.setAdapter(meetTeacherActionAdapter);
                Utility.setListViewHeightBasedOnChildren(listView);

            } else {
                // Later replies are handed to addItem instead of building a new adapter.
                meetTeacherActionAdapter.addItem(firstPageTeacherArrayList);
                Utility.setListViewHeightBasedOnChildren(listView);
            }
        }
        // These run for an empty or null list too, so the list area is made visible after every
        // call.
        listView.setVisibility(View.VISIBLE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("MeetTeacherActionFragement");
        // The null check guards a list that is created at construction, so in practice only the
        // size test decides.
        if (meetTeacherActionArrayList == null || meetTeacherActionArrayList.size() == 0) {
            getMeetTeacherAction("/Api/Discovery/promotion?length={0}&offset={1}", meetTeacherActionHandler);
        }
        // Passes the R.id.view field, which is null before onCreateView and then skipped by
        // requestFocus.
        requestFocus(view);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MeetTeacherActionFragement");
    }

    /**
     * 使控件获得焦点
     * 
     * @param view
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * 更新倒计时，每秒刷新一次
     */
    public void updateTime(long buyTime, long nowTime) {
        // Example: buyTime 100 and nowTime 97 show 3, schedule the next tick and store nowTime 98,
        // so the tick shows 2, then 1; at 0 nothing is posted and the last text stays. Any
        // exception in the block is swallowed.
        long timeInteral = buyTime - nowTime;
        if (timeInteral > 0) {
            try {
                meet_teacher_btn_time_interal.setText("" + DateUtil.getTimeDetaiInfo(timeInteral));
                timerHandler.postDelayed(updatePolysonDetailRunnable, 1000);
                this.nowTime = nowTime + 1;
                Log.e("tag", "msg-->>>" + this.nowTime);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 显示或隐藏倒计时
     */
    public void showCountTimeInfo(boolean isShowFlag, long buyTime, long nowTime) {
        // Showing starts a tick at once; hiding only changes visibility, and the next tick sees
        // the hidden panel and stops.
        if (isShowFlag) {
            countTimeRv.setVisibility(View.VISIBLE);
            updateTime(buyTime, nowTime);
        } else {
            countTimeRv.setVisibility(View.GONE);
        }
    }

    /**
     * When run, goes through cancelPolysonDetailHandler so the panel is hidden from that handler's
     * thread; onDestroy removes any pending post of it from timerHandler.
     */
    public Runnable cancelPolysonDetailRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = cancelPolysonDetailHandler.obtainMessage();
            cancelPolysonDetailHandler.sendMessage(message);
        }
    };
    public Handler cancelPolysonDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showCountTimeInfo(false, buyTime, nowTime);
        }
    };

    public Runnable updatePolysonDetailRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = updatePolysonDetailHandler.obtainMessage();
            updatePolysonDetailHandler.sendMessage(message);
        }
    };
    public Handler updatePolysonDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loop continues only while the panel is visible; once it is hidden, pending posts
            // of the update runnable are removed from timerHandler.
            if (countTimeRv.getVisibility() == View.VISIBLE)
                updateTime(buyTime, nowTime);
            else
                timerHandler.removeCallbacks(updatePolysonDetailRunnable);
        }
    };

    /**
     * Takes nowTime before buyTime, the reverse of showCountTimeInfo and updateTime, and does
     * nothing while the panel is already showing, so a running countdown is neither restarted nor
     * doubled.
     */
    public void redirectShowDialog(long nowTime, long buyTime) {
        if (countTimeRv.getVisibility() != View.VISIBLE) {
            this.buyTime = buyTime;
            this.nowTime = nowTime;
            showCountTimeInfo(true, buyTime, nowTime);
        }
    }

    /**
     * States for showLayOut; the no-network state has no field here and is tested as the literal
     * 0.
     */
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;

    /**
     * 根据网络和数据状态切换显示的布局
     * 
     * @param value
     */
    public void showLayOut(int value) {

        if (value == 0) {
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
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);
        } else if (value == network_show_list) {
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending hide post before dropping the handler reference.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(cancelPolysonDetailRunnable);
            timerHandler = null;
        }
    }

    /**
     * Set only by the one-argument constructor.
     */
    private int position;
}
