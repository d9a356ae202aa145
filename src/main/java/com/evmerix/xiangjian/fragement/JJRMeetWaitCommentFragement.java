/*
 * Shows a pull-to-refresh list of broker orders of type "met", fetched from /Api/Order/orderBroker
 * with the stored login token, and switches between a loading spinner, a message text and the
 * list. Every fetch, whether from update, a tap on the message or a pull, goes through
 * getYYTeacherInfo, which shows the loading state and sends the request with
 * baseJsonHttpResponseHandler as callback. That handler parses the JSON body into
 * YYTeacherProgress items and passes them to updateOrderList, which creates the adapter on first
 * data or appends to it and then picks the layout through showLayOut. The static page counter,
 * raised after each non-empty reply, sets how many rows the next request asks for.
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
import com.evmerix.xiangjian.adapter.JJRStuCommentAdapter;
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

public class JJRMeetWaitCommentFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, android.view.View.OnClickListener {
    // 分页使用
    private static int page_num = 5;// 每页显示的条目数
    /**
     * Both counters are static, so every instance of this fragment in the process shares them and
     * they outlive re-creation; starting at page 1 the first request asks for 1 * 5 = 5 rows, and
     * after one non-empty reply 2 * 5 = 10.
     */
    private static int page = 1;// 当前第几页
    private LinearLayout front = null;
    /**
     * Sent as the type value ({3}) of every order request.
     */
    public String order_wait_comment = "met";// 待评论是met
    private PullToRefreshView mPullToRefreshView;
    private MyListView meet_teacher_wait_comment_lv = null;
    /**
     * Null until the first non-empty reply, and set back to null when a reply holds no items, so
     * the next data builds a new adapter.
     */
    private JJRStuCommentAdapter jjrStuCommentAdapter_wait_comment = null;
    private TextView no_record_view;
    private RelativeLayout load_rv;
    /**
     * Layout states understood by showLayOut; they are compared by value, so the four must stay
     * distinct.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;

    /**
     * Within this class position is only read by the log line in onCreateView.
     */
    public JJRMeetWaitCommentFragement(int position) {
        this.position = position;
    }

    /**
     * Public no-argument form the fragment framework needs to re-create the fragment; position
     * then stays 0.
     */
    public JJRMeetWaitCommentFragement() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name so the analytics library can
        // time the visit.
        MobclickAgent.onPageStart("JJRMeetWaitCommentFragement");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("JJRMeetWaitCommentFragement");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("tag", "onCreateView this.position-->>" + position);
        // Only binds views and listeners; no request is sent here, so the list stays empty until
        // update, a tap on no_record_view or a pull calls getYYTeacherInfo.
        View contextView;
        contextView = inflater.inflate(R.layout.order_listview, container, false);
        load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
        no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
        meet_teacher_wait_comment_lv = (MyListView) contextView.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);
        meet_teacher_wait_comment_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        no_record_view.setOnClickListener(this);
        return contextView;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Because the requested length grows with page and the offset is 0, a pull after two
        // non-empty replies (page 3) asks for 15 rows from the start.
        getYYTeacherInfo();
        // The indicator is closed as soon as getYYTeacherInfo returns, using the current time as
        // the new label.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getYYTeacherInfo();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    public void getYYTeacherInfo() {
        // Without a network no request is made and the message text switches to the network
        // prompt, which stays tappable for a retry.
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
            getMyYYStuListInfo("/Api/Order/orderBroker?length={0}&offset={1}&token={2}&type={3}", order_wait_comment,
                    baseJsonHttpResponseHandler);
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);
        }
    }

    /**
     * An empty or null list clears the adapter reference and hides the list view but leaves the
     * layout state alone; the handler's failure branch calls showLayOut itself right after.
     */
    public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() > 0) {
            meet_teacher_wait_comment_lv.setVisibility(View.VISIBLE);
            updateAdapterComment(meet_teacher_wait_comment_lv, jjrStuCommentAdapter_wait_comment,
                    yyTeacherProgressArrayList, R.layout.yy_teacher_list_item_wait_comment);
        } else {
            jjrStuCommentAdapter_wait_comment = null;
            meet_teacher_wait_comment_lv.setVisibility(View.GONE);

        }
    }

    /**
     * The adapter arrives as a parameter, but a newly built one is written to
     * jjrStuCommentAdapter_wait_comment, so callers pass that field's current value.
     */
    public void updateAdapterComment(MyListView myListView, JJRStuCommentAdapter yyTeacherResourceAdapter_img,
            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList, int layout) {
        if (yyTeacherProgressArrayList != null && yyTeacherProgressArrayList.size() != 0) {
            isShowRefreshList(yyTeacherResourceAdapter_img, true);
            // page rises only when the reply has rows, so an empty reply leaves the next request
            // at the same length.
            page++;
            if (yyTeacherResourceAdapter_img == null) {
                JJRStuCommentAdapter yyTeacherResourceAdapter_img1 = new JJRStuCommentAdapter(getActivity(), layout,
                        yyTeacherProgressArrayList, new int[] { R.id.iv, R.id.title_tv, R.id.jjr_name_tv, R.id.topic1_tv,
                                R.id.topic1_price_tv, R.id.topic2_tv, R.id.topic3_tv });
                myListView.setAdapter(yyTeacherResourceAdapter_img1);
                jjrStuCommentAdapter_wait_comment = yyTeacherResourceAdapter_img1;
                // The height is recomputed after each change so the view fits its current rows.
                Utility.setListViewHeightBasedOnChildren(myListView);
            } else {
                yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
                Utility.setListViewHeightBasedOnChildren(myListView);
            }

        } else {
            isShowRefreshList(yyTeacherResourceAdapter_img, false);
        }
    }

    /**
     * The adapter argument is not read; only the flag chooses between the list and the
     * tap-to-refresh message.
     */
    public void isShowRefreshList(BaseAdapter adapter, boolean isShowRefreshList) {
        if (isShowRefreshList) {
            showLayOut(network_show_list);
        } else {
            showLayOut(network_noRecord);
        }
    }

    /**
     * 根据网络和数据状态切换显示的布局
     * 
     * @param value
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
            // While loading, an adapter that already has rows keeps the list on screen so a reload
            // does not blank it; with no adapter or no rows the spinner replaces the list.
            if (jjrStuCommentAdapter_wait_comment != null) {
                if (jjrStuCommentAdapter_wait_comment.getCount() != 0) {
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
        // Casts the host activity to JJRMeetStuActivity to read its figo_sp preferences, so this
        // fragment must be attached to that activity or the cast throws.
        String token = SharedPrefrenceUtil.getTokenInfo(((JJRMeetStuActivity) getActivity()).figo_sp);
        // Without a token only a toast appears, and the tap-to-refresh text replaces the spinner.
        if (!Utility.isEmpty(token)) {
            // 每次从头请求，条数随页数增加
            HttpUtil.newInstance().sendHttpGetRequest(url,
                    new Object[] { page * page_num + "", 0 + "", token, type }, handler);
        } else {
            ToastUtil.show(getActivity(), "请登录后再试");
            showLayOut(network_noRecord);
        }
    }

    /**
     * currentPosition is not used; every call simply reloads.
     */
    public void update(int currentPosition) {
        getYYTeacherInfo();
    }

    @Override
    public void onClick(View arg0) {
        getYYTeacherInfo();
    }

    private Handler baseJsonHttpResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (front != null)
                front.setEnabled(true);
            // msg.obj is cast to a map of strings; a null map leaves the layout unchanged.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    // A success with an empty body, or a body whose parsing throws (the exception
                    // is only printed), leaves the current layout as it is.
                    if (!Utility.isEmpty(bodyData)) {
                        try {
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
                    // Any status other than success drops the adapter and shows the tap-to-refresh
                    // message.
                    updateOrderList(null);
                    showLayOut(network_noRecord);
                }
            }

        }
    };
    /**
     * Set only by the one-argument constructor.
     */
    int position;
}
