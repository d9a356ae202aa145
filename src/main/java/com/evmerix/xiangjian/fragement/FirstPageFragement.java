/*
 * Drives the home screen fragment: a looping banner gallery with dot indicators on top, and a
 * pull-to-refresh list of teachers below it filtered by the city and tags kept in the host
 * activity's SharedPreferences. Every fetch goes through getTeacherListInfo, which builds a GET to
 * /Api/Teacher/index whose reply lands in baseJsonHttpResponseHandler. There handleMessage parses
 * the body with Gson and passes the list to updateAdapter, while showLayOut switches which of the
 * no-record text, refresh view and list are visible. The static page counter widens the requested
 * length by page_num after each non-empty reply and drops back to 1 on no-network or no-record.
 * The host must be a HomeNaviActivity, since its figo_sp preferences are read by casting
 * getActivity().
 */
package com.evmerix.xiangjian.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmerix.xiangjian.activity.FirstCityActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.SelectTopicTypeActivity;
import com.evmerix.xiangjian.adapter.FirstPageTeacherResourceAdapter;
import com.evmerix.xiangjian.bean.FirstPageTeacher;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.FresoLoaderHelper;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.FirstPageFigoScrollListView;
import com.evmerix.xiangjian.view.MyGallery;
import com.evmerix.xiangjian.view.MyListView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Acts as its own click listener for the city and sort controls and as both header and footer
 * listener of the pull-to-refresh view, so these gestures lead either to getTeacherListInfo or to
 * an activity launch.
 */
public class FirstPageFragement extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    int currentRefreshType = 0;
    private MyListView listView;

    public int requestCode = 999;

    private TextView titleTv;// title
    private TextView citySwitchTv;// 顶部的城市切换
    private TextView selectTypeTv;
    private ImageView switch_city_iv;
    private PullToRefreshView mPullToRefreshView;
    private RelativeLayout load_rv;
    private TextView no_record_view;
    private FirstPageFigoScrollListView myScrollView;

    /**
     * Static, so page size and page counter are shared by every instance of this fragment and
     * outlive view recreation; the request length is page * page_num, e.g. 5 on page 1 and 10 on
     * page 2, with the offset or order parameter fixed at 0.
     */
    private static int page_num = 5;
    private static int page = 1;
    private FirstPageTeacherResourceAdapter firstPageTeacherResourceAdapter = null;

    /**
     * State codes compared by showLayOut; they only need to be distinct.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;

    /**
     * Sent as city_id in every list request; "0" is used whenever no city name is stored, and
     * setCurrentCityName rewrites it from preferences.
     */
    private String  city_Id="0";
    private MyGallery gallery = null;
    /**
     * Id of the dot currently shown as focused; dots carry ids 0..n-1, so this is also a position
     * in the banner list.
     */
    private int preSelImgIndex = 0;
    private LinearLayout ll_focus_indicator_container = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (null == view) {
            view = inflater.inflate(R.layout.activity_firstpage, container, false);

        }
        // init must run before the view is returned: it binds every widget and, through initView,
        // starts the first list request.
        init(view);
        return view;
    }

    public void init(View view) {
        findViewById(view);
        // Order matters: initView uses the gallery, the indicator container and the list widgets
        // that findViewById has just bound.
        initView();
    }

    protected void findViewById(View view) {
        ll_focus_indicator_container = (LinearLayout) view.findViewById(R.id.ll_focus_indicator_container);
        titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setText("想见");

        gallery = (MyGallery) view.findViewById(R.id.banner_gallery);
        load_rv = (RelativeLayout) view.findViewById(R.id.load_rv);
        no_record_view = (TextView) view.findViewById(R.id.no_record_view);
        myScrollView = (FirstPageFigoScrollListView) view.findViewById(R.id.scrollview);
        myScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        citySwitchTv = (TextView) view.findViewById(R.id.btn_back);
        switch_city_iv = (ImageView) view.findViewById(R.id.switch_city_iv);
        selectTypeTv = (TextView) view.findViewById(R.id.btn_sort_tv);
        selectTypeTv.setOnClickListener(this);
        citySwitchTv.setOnClickListener(this);
        switch_city_iv.setOnClickListener(this);
        switch_city_iv.setVisibility(View.VISIBLE);
        listView = (MyListView) view.findViewById(R.id.listview);
        //上拉下拉加载控件
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // The list and the load-more footer stay hidden until a response arrives; showLayOut and
        // updateAdapter reveal them.
        listView.setVisibility(View.GONE);
        mPullToRefreshView.footerViewNotVisible(false);
        // Sets city_Id before initView triggers the first request.
        setCurrentCityName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the city label and its icon open the same city picker.
            case R.id.btn_back:
                showDateDialogWindow();
                break;
            case R.id.switch_city_iv:
                showDateDialogWindow();
                break;
            // Requires the host to be a HomeNaviActivity; the cast throws ClassCastException
            // otherwise.
            case R.id.btn_sort_tv:
                ((HomeNaviActivity) getActivity()).startActivityDefault(getActivity(), SelectTopicTypeActivity.class);
                break;
            default:
                break;
        }
    }

    //选择城市
    public void showDateDialogWindow() {
        // Passes from=1 and the label's current text to the picker; no result is awaited, because
        // onResume rereads the city from preferences whenever this fragment resumes.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("currentSelectCityName", citySwitchTv.getText().toString());
        Intent intent = new Intent(getActivity(), FirstCityActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 取得焦点
     */
    public void requestFocus(View view) {
        // Null is ignored; the view is made focusable in touch mode first, as requestFocus does
        // not take effect on a view that is not focusable in touch mode while the device is in
        // touch mode.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a city stored elsewhere reaches city_Id before any refetch
        // below.
        requestFocus(gallery);
        setCurrentCityName();
        UserInfo userInfo=SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity) getActivity()).figo_sp);
        // The list is refetched only when the stored user carries setTagFlag; the flag is cleared
        // and the user saved back at once, so one refetch happens per flag set.
        if(userInfo!=null&&userInfo.isSetTagFlag()){
            getTeacherListInfo(baseJsonHttpResponseHandler);
            userInfo.setSetTagFlag(false);
            SharedPrefrenceUtil.saveUserInfo(((HomeNaviActivity) getActivity()).figo_sp, new Gson().toJson(userInfo));
        }
    }

    // 刷新监听事件
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getTeacherListInfo(baseJsonHttpResponseHandler);
        // The header is reset and stamped with the current time within this same call, right after
        // getTeacherListInfo returns, not from handleMessage.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
        requestFocus(gallery);
    }

    // 加载事件
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull issues the same request as a header pull; the larger window comes from
        // page, which updateAdapter increments after each non-empty reply.
        getTeacherListInfo(baseJsonHttpResponseHandler);
        mPullToRefreshView.onFooterRefreshComplete();
        requestFocus(gallery);
    }

    /**
     * 获取标签值
     *
     * @return
     */
    public String getTags() {
        // Returns the stored user's tag ids as a Gson JSON array, e.g. tags 3 and 7 give "[3,7]";
        // with no stored user it stays "".
        String tags = "";
        UserInfo userInfo=SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity) getActivity()).figo_sp);
        if(userInfo!=null){
            ArrayList<Integer> tagArrayList=userInfo.getTags();
            Gson gs = new Gson();
            tags=gs.toJson(tagArrayList);;
        }
        return tags;
    }

    //获取首页老师列表信息
    public void getTeacherListInfo(Handler handler) {
        // Without network the request is skipped, a toast is shown and showLayOut resets page to
        // 1.
        if (HttpUtil.isExistNetwork(getActivity())) {
            showLayOut(network_loading);
            String tags = getTags();
            if(!Utility.isEmpty(tags)){
                // A non-empty JSON array has its brackets stripped, so "[3,7]" is sent as
                // tags=3,7; an empty array "[]" fails the length check and is sent as is.
                if(tags.contains("[")&&tags.contains("]")&&tags.length()>2){
                    HttpUtil.newInstance().sendHttpGetRequest("/Api/Teacher/index?length={0}&offset={1}&tags={2}&city_id={3}", new Object[] {page * page_num+"","0", tags.substring(1, tags.length()-1), city_Id}, baseJsonHttpResponseHandler);
                }else{
                    HttpUtil.newInstance().sendHttpGetRequest("/Api/Teacher/index?length={0}&offset={1}&tags={2}&city_id={3}", new Object[] {page * page_num+"","0", tags, city_Id}, baseJsonHttpResponseHandler);
                }
            }else{
                // When Utility.isEmpty accepts the tags string, the tags parameter is dropped and
                // order=0 is sent instead of offset.
                HttpUtil.newInstance().sendHttpGetRequest("/Api/Teacher/index?length={0}&order={1}&city_id={2}", new Object[] {page * page_num+"","0",city_Id}, baseJsonHttpResponseHandler);
            }
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);
        }
    }

    //   处理老师列表请求结果
    private Handler baseJsonHttpResponseHandler = new Handler() {
        // handleMessage runs on the Looper of the thread that constructed the fragment, because
        // the Handler is made with the no-argument constructor.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is taken to be a map keyed by Constant.FIGO_STATUS and
            // Constant.FIGO_BODY_DATA; a null map is handled like a failed status.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                // The list is made visible before the status check, and the failure branches hide
                // it again through showLayOut.
                listView.setVisibility(View.VISIBLE);
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    // A success with an empty body changes nothing on screen, leaving the loading
                    // layout in place.
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<ArrayList<FirstPageTeacher>>() {
                            }.getType();
                            Gson gs = new Gson();
                            // The body must be a JSON array of FirstPageTeacher; a parse failure
                            // is caught below and only hides the load-more footer, leaving page
                            // unchanged.
                            ArrayList<FirstPageTeacher> firstPageTeacherArrayList = gs.fromJson(bodyData, listTypes);
                            //成功获取数据
                            updateAdapter(firstPageTeacherArrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPullToRefreshView.footerViewNotVisible(false);
                        }
                    }
                } else {
                    // A non-success status resets page to 1 and hides the list through showLayOut.
                    showLayOut(network_noRecord);
                    mPullToRefreshView.footerViewNotVisible(false);
                }
            } else {
                showLayOut(network_noRecord);
                mPullToRefreshView.footerViewNotVisible(false);
            }
        }
    };


    //更新adapter
    public void updateAdapter(ArrayList<FirstPageTeacher> firstPageTeacherArrayList) {
        // Null or empty input only builds or feeds the adapter; page, the footer and the layout
        // state are left alone.
        if (firstPageTeacherArrayList == null || firstPageTeacherArrayList.size() == 0) {
            if (firstPageTeacherResourceAdapter == null) {
                // The adapter is created once, with the row layout and the 18 view ids it fills,
                // and later calls pass their lists to it through addItem.
                firstPageTeacherResourceAdapter = new FirstPageTeacherResourceAdapter(getActivity(), R.layout.sort_teacher_list_item, firstPageTeacherArrayList,
                        new int[]{R.id.iv,
                                R.id.title_tv,
                                R.id.commit_tv,
                                R.id.zanNum_tv,
                                R.id.num_tv,
                                R.id.retain_num_tv,
                                R.id.topic1_rv,
                                R.id.topic1_tv,
                                R.id.topic1_iv,
                                R.id.topic1_price_tv,
                                R.id.topic2_rv,
                                R.id.topic2_tv,
                                R.id.topic2_iv,
                                R.id.topic2_price_tv,
                                R.id.topic3_rv,
                                R.id.topic3_tv,
                                R.id.topic3_iv,
                                R.id.topic3_price_tv});
                listView.setAdapter(firstPageTeacherResourceAdapter);
                // The list height is recomputed from its children after every adapter change.
                Utility.setListViewHeightBasedOnChildren(listView);
            } else {
                firstPageTeacherResourceAdapter.addItem(firstPageTeacherArrayList);
                Utility.setListViewHeightBasedOnChildren(listView);
            }
        } else {
            // The load-more footer is shown only when this response filled the whole requested
            // window.
            if (firstPageTeacherArrayList.size() >= page * page_num) {
                // Example: on page 1 the window is 5, so 5 items show the footer and 3 items hide
                // it.
                mPullToRefreshView.footerViewNotVisible(true);
            } else {
                mPullToRefreshView.footerViewNotVisible(false);
            }
            showLayOut(network_show_list);
            // page advances after every non-empty reply, full or not, so the next request asks for
            // page * page_num items starting again at 0.
            page++;
            if (firstPageTeacherResourceAdapter == null) {
                firstPageTeacherResourceAdapter = new FirstPageTeacherResourceAdapter(getActivity(), R.layout.sort_teacher_list_item, firstPageTeacherArrayList,
                        new int[]{R.id.iv,
                                R.id.title_tv,
                                R.id.commit_tv,
                                R.id.zanNum_tv,
                                R.id.num_tv,
                                R.id.retain_num_tv,
                                R.id.topic1_rv,
                                R.id.topic1_tv,
                                R.id.topic1_iv,
                                R.id.topic1_price_tv,
                                R.id.topic2_rv,
                                R.id.topic2_tv,
                                R.id.topic2_iv,
                                R.id.topic2_price_tv,
                                R.id.topic3_rv,
                                R.id.topic3_tv,
                                R.id.topic3_iv,
                                R.id.topic3_price_tv});
                listView.setAdapter(firstPageTeacherResourceAdapter);
                Utility.setListViewHeightBasedOnChildren(listView);
            } else {
                firstPageTeacherResourceAdapter.addItem(firstPageTeacherArrayList);
                Utility.setListViewHeightBasedOnChildren(listView);
            }
        }
    }

    public void showLayOut(int value) {
        // Only this state sets the message text; it hides everything else and resets page to 1.
        if (value == no_network) {
            no_record_view.setText("请打开网络后再试");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
            page = 1;
        } else if (value == network_noRecord) {
            // Unlike no_network, this keeps the refresh view visible; it resets page and hands
            // updateAdapter an empty list.
            no_record_view.setVisibility(View.VISIBLE);
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            page = 1;
            updateAdapter(new ArrayList<FirstPageTeacher>());
        } else if (value == network_loading) {
            // Loading and show-list set the same visibilities, and neither touches load_rv.
            no_record_view.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else if (value == network_show_list) {
            no_record_view.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    //初始化Banner
    protected void initView() {
        // Banner URLs come from the host's preferences; a null or empty list gives the adapter a
        // count of 0 and builds no dots.
        final ArrayList<String> url = SharedPrefrenceUtil.getBannerInfo(((HomeNaviActivity) getActivity()).figo_sp);
        if(url!=null&&url.size()>0){
            initFocusIndicatorContainer(url);
        }
        gallery.setAdapter(new ImageAdapter(getActivity(), url));
        // firstLoad runs before the selection listener is attached.
        firstLoad();
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) {
                // Gallery positions run up to Integer.MAX_VALUE, so the modulo maps them back to a
                // banner index, e.g. position 7 with 3 URLs gives 1, which is also the id of that
                // URL's dot.
                int i = selIndex % url.size();
                ((ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex)).setImageResource(R.drawable.page_indicator_unfocused);
                ((ImageView) ll_focus_indicator_container.findViewById(i)).setImageResource(R.drawable.page_indicator_focused);
                // The old dot was reset and the new one focused above; storing the index lets the
                // next selection reset this one.
                preSelImgIndex = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //初始化请求操作
    public void firstLoad() {
        setCurrentCityName();
        getTeacherListInfo(baseJsonHttpResponseHandler);
    }

    /*
     * 设置当前城市名称
     */
    public void setCurrentCityName() {
        SharedPreferences sp= ((HomeNaviActivity) getActivity()).figo_sp;
        // An empty stored name falls back to the national label and id "0"; otherwise name and id
        // come from the "cityName" and "cityId" keys.
        if(Utility.isEmpty(sp.getString("cityName", "全国"))){
            citySwitchTv.setText("全国");
            city_Id=   "0";
        }else{
            citySwitchTv.setText(sp.getString("cityName", "全国"));
            city_Id=sp.getString("cityId","0");
        }
    }

    //设置点
    private void initFocusIndicatorContainer(ArrayList<String> url) {
        // One 24 by 24 pixel dot per URL, all starting unfocused; each takes its index as id, so
        // onItemSelected finds it by searching only this container.
        for (int i = 0; i < url.size(); i++) {
            ImageView localImageView = new ImageView(getActivity());
            localImageView.setId(i);
            ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
            localImageView.setScaleType(localScaleType);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(5, 5, 5, 5);
            localImageView.setImageResource(R.drawable.page_indicator_unfocused);
            ll_focus_indicator_container.addView(localImageView);
        }
    }

    /**
     * Gallery图片循环滑动组件
     */
    public class ImageAdapter extends BaseAdapter {

        private Context _context;
        ArrayList<String> url;

        public ImageAdapter(Context context, ArrayList<String> url) {
            this._context = context;
            this.url = url;
        }

        /**
         * Reports Integer.MAX_VALUE items when URLs exist so the gallery can keep scrolling, and
         * getView maps each position back with position % url.size().
         */
        @Override
        public int getCount() {
            // 没有Banner时不显示任何项
            if (url == null || url.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Rows are inflated once and then recycled through the ViewHolder kept in the
                // view's tag.
                convertView = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.firstpage_ad_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.ad_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An empty URL, as judged by Utility.isEmpty, skips FresoLoaderHelper.load for that
            // row.
            if (!Utility.isEmpty(url.get(position % url.size()))) {
                FresoLoaderHelper.load(url.get(position % url.size()), viewHolder.imageView);
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it caches the drawee view found in each
     * banner row.
     */
    private static class ViewHolder {//图片
        SimpleDraweeView imageView;
    }
}
