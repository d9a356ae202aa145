/*
 * Lists the teachers of one category, with the title and the category id taken from the intent,
 * and loads them from /Api/Teacher/index through HttpUtil. getCurrentCategoryTeacherQuest sends
 * the request only when a token is stored. The reply reaches baseJsonHttpResponseHandler, which
 * parses the JSON body into FirstPageTeacher objects and hands them to fillData. fillData builds
 * the adapter on the first non-empty result and appends later ones, advancing the shared page
 * counter. showLayOut switches among a loading view, a no-record or no-network text and the
 * pull-to-refresh list; pulling down, pulling up and tapping the no-record text all resend the
 * request.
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

public class CategoryActivity extends BaseActivity implements
        View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ImageView back_iv;
    private TextView titleTv;
    private TextView clearTv;
    private FirstPageTeacherResourceAdapter firstPageTeacherResourceAdapter = null;
    private RelativeLayout load_rv;
    private PullToRefreshView mPullToRefreshView;
    private MyListView listview;
    private TextView no_record_view;
    /**
     * page_num and page are static, so their values are shared by all instances and carry over
     * into a later CategoryActivity in the same process.
     */
    private static int page_num = 10;
    private static int page = 1;
    /**
     * Reread from the preference key "cityId" before each request, with "0" as the default.
     */
    private String city_Id = "0";
    private String title;
    private String category;
    /**
     * State codes for showLayOut, matching the numbers in its Javadoc.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;
    private ArrayList<FirstPageTeacher> firstPageTeacherResourceArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_category_teacher);
        findViewById();
        initView();
        // Without a network the layout is left as inflated, but the request is still attempted.
        if (HttpUtil.isExistNetwork(this)) {
            showLayOut(network_loading);
        }
        getCurrentCategoryTeacherQuest();

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected void findViewById() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // These defaults apply only to a missing key; with no extras at all, title and
            // category stay null and the request stops at the 课题类别不存在 toast.
            title = bundle.getString("title", "互联网");
            category = bundle.getString("categoryId", "1");
        }
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(title);
        listview = (MyListView) findViewById(R.id.listview);
        clearTv = (TextView) findViewById(R.id.right_tv);
        clearTv.setVisibility(View.GONE);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        load_rv = (RelativeLayout) findViewById(R.id.load_rv);
        no_record_view = (TextView) findViewById(R.id.no_record_view);
    }

    protected void initView() {
        back_iv.setOnClickListener(this);

        no_record_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the no-record text retries the same request.
                getCurrentCategoryTeacherQuest();

            }
        });
    }

    /**
     * 让控件获取焦点
     */
    public void requestFocus(View et) {
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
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

    private Handler baseJsonHttpResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed first, whatever the reply contains.
            CategoryActivity.this.cancleDialog();
            // msg.obj is read as a map of reply fields keyed by the Constant names; a null map is
            // ignored.
            Map<String, String> map = (Map<String, String>) msg.obj;
            if (map != null) {
                String statusString = map.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(statusString)) {
                    String bodydata = map.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodydata)) {
                        try {
                            Type listType = new TypeToken<ArrayList<FirstPageTeacher>>() {
                            }.getType();
                            // Json的解析类对象
                            Gson gson = new Gson();
                            // The body is parsed as a JSON array; a malformed body throws, is
                            // printed, and leaves the current layout unchanged.
                            ArrayList<FirstPageTeacher> firstPageTeacherArrayList = gson.fromJson(bodydata, listType);
                            fillData(firstPageTeacherArrayList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    isShowRefreshList(false);
                    String showMesssageString = map.get(Constant.FIGO_BODY_INFO);
                    ToastUtil.show(CategoryActivity.this, showMesssageString);
                    // A failed status shows the server's message and switches to the tappable
                    // no-record view.
                    showLayOut(network_noRecord);

                }
            }
        }
    };

    /**
     * 获取详细列表
     */
    public void getCurrentCategoryTeacherQuest() {
        String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
        // With no stored token no request is sent, so a loading view shown by onCreate stays in
        // place.
        if (!Utility.isEmpty(token)) {
            getCurrentCategoryList("/Api/Teacher/index?length={0}&offset={1}&tags={2}&city_id={3}", token, baseJsonHttpResponseHandler);
        }

    }

    public void getCurrentCategoryList(String protocl, String token, Handler baseJsonHttpResponseHandler) {
        if (figo_sp != null) {
            city_Id = figo_sp.getString("cityId", "0");
        }
        if (!Utility.isEmpty(category)) {
            // Fills the placeholders with length = page*page_num and offset 0, so each request
            // starts from the first row: page 1 asks for 10 rows, page 2 for 20.
            HttpUtil.newInstance().sendHttpGetRequest(protocl, new Object[]{page * page_num + "", 0 + "", category, city_Id}, baseJsonHttpResponseHandler);
        } else {
            ToastUtil.show(this, "课题类别不存在");
        }

    }

    /**
     * 显示内容
     */
    public void fillData(ArrayList<FirstPageTeacher> firstPageTeacherArrayList) {
        // An empty or null result does not advance page, and the tappable no-record view replaces
        // the list.
        if (firstPageTeacherArrayList != null && firstPageTeacherArrayList.size() != 0) {
            //显示内容
            showLayOut(network_show_list);
            isShowRefreshList(true);
            // After the first non-empty result page goes from 1 to 2, so the next request asks for
            // 20 rows.
            page = page + 1;
            // The first non-empty result creates the adapter from the row layout and these view
            // ids, then sets the list height from its rows.
            if (firstPageTeacherResourceAdapter == null) {
                firstPageTeacherResourceAdapter = new FirstPageTeacherResourceAdapter(this,
                        R.layout.sort_teacher_list_item, firstPageTeacherArrayList
                        , new int[]{R.id.iv, R.id.title_tv,
                        R.id.commit_tv, R.id.zanNum_tv, R.id.num_tv, R.id.retain_num_tv,
                        R.id.topic1_rv, R.id.topic1_tv, R.id.topic1_iv, R.id.topic1_price_tv,
                        R.id.topic2_rv, R.id.topic2_tv, R.id.topic2_iv, R.id.topic2_price_tv,
                        R.id.topic3_rv, R.id.topic3_tv, R.id.topic3_iv, R.id.topic3_price_tv});
                listview.setAdapter(firstPageTeacherResourceAdapter);
                Utility.setListViewHeightBasedOnChildren(listview);
            } else {
                // Later results are appended to the adapter's items rather than replacing them.
                firstPageTeacherResourceAdapter.addItem(firstPageTeacherArrayList);
                firstPageTeacherResourceAdapter.notifyDataSetChanged();
            }
        } else {
            //无数据
            isShowRefreshList(false);
            showLayOut(network_noRecord);
        }

    }

    public void isShowRefreshList(boolean isShow) {
    }

    /**
     * 下啦刷新
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getCurrentCategoryTeacherQuest();
        // The header is marked complete as soon as the request is issued, not when the handler
        // receives the reply; the first call also sets the last-updated text.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    /**
     * 上啦加载
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getCurrentCategoryTeacherQuest();
        // The footer also closes at once; loading more reuses the same request, whose length grows
        // with page.
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 初始化无网络,无数据,加载状态界面
     *
     * @param newWorkError 0:没网络， 1:数据为空 2，加载中 3,显示列表
     */
    public void showLayOut(int newWorkError) {
        // Each known state leaves exactly one of no_record_view, load_rv and the pull-to-refresh
        // view visible; codes outside 0–3 change nothing.
        if (newWorkError == no_network) {
            //无网
            no_record_view.setText("请打开网络后再试");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        } else if (newWorkError == network_noRecord) {
            //无数据
            no_record_view.setText("暂无记录,点击立即刷新");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);

        } else if (newWorkError == network_loading) {
            //加载中
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);

        } else if (newWorkError == network_show_list) {
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

}
